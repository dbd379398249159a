/*
 * Sets an android.graphics.Outline to the shape of a Compose Path by unwrapping an AndroidPath to
 * its platform path.
 */
package render.compat;

import android.graphics.Outline;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Path;

import org.jetbrains.annotations.NotNull;

public final class OutlinePathHelper {
    public static final OutlinePathHelper INSTANCE = new OutlinePathHelper();

    private OutlinePathHelper() {
    }

    /**
     * Only AndroidPath paths can supply an android.graphics.Path. Any other Path throws.
     */
    public final void setOutlinePath(@NotNull Outline outline, @NotNull Path path) {
        if (!(path instanceof AndroidPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        // Outline.setPath takes the platform path, so the Compose wrapper cannot be passed
        // directly.
        outline.setPath(((AndroidPath) path).getInternalPath());
    }
}
