/*
 * Clears the render effect of an android.graphics.RenderNode by setting it to null; the
 * RenderEffect parameter is not read, so the result is the same whatever is passed.
 */
package render.compat;

import android.graphics.RenderNode;

import androidx.compose.ui.graphics.RenderEffect;

import org.jetbrains.annotations.NotNull;

public final class RenderNodeEffectResetter {
    public static final RenderNodeEffectResetter INSTANCE = new RenderNodeEffectResetter();

    private RenderNodeEffectResetter() {
    }

    public final void clearRenderEffect(@NotNull RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(null);
    }
}
