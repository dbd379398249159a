package render.compat;

import android.graphics.Outline;

import e0.T1_2;
import e0.V_2;

import org.jetbrains.annotations.NotNull;

public final class OutlinePathHelper {
    public static final OutlinePathHelper INSTANCE = new OutlinePathHelper();

    private OutlinePathHelper() {
    }

    /**
     * Only V_2 paths can supply an android.graphics.Path. Any other T1_2 throws.
     */
    public final void setOutlinePath(@NotNull Outline outline, @NotNull T1_2 path) {
        if (!(path instanceof V_2)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        outline.setPath(((V_2) path).s());
    }
}
