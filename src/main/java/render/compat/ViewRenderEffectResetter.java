/*
 * Clears a View's render effect by passing null to View.setRenderEffect; the RenderEffect
 * parameter is not read.
 */
package render.compat;

import android.view.View;

import androidx.compose.ui.graphics.RenderEffect;

import org.jetbrains.annotations.NotNull;

final class ViewRenderEffectResetter {
    public static final ViewRenderEffectResetter INSTANCE = new ViewRenderEffectResetter();

    private ViewRenderEffectResetter() {
    }

    public final void clearRenderEffect(@NotNull View view, RenderEffect renderEffect) {
        view.setRenderEffect(null);
    }
}
