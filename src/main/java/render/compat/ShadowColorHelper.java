/*
 * Stateless singleton that reads and writes the ambient and spot shadow colors of an
 * android.view.RenderNode. Color ints pass through unchanged in both directions, and no value is
 * kept between calls.
 */
package render.compat;

import android.view.RenderNode;

import org.jetbrains.annotations.NotNull;

final class ShadowColorHelper {
    public static final ShadowColorHelper INSTANCE = new ShadowColorHelper();

    private ShadowColorHelper() {
    }

    public final int getAmbientShadowColor(@NotNull RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public final int getSpotShadowColor(@NotNull RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    public final void setAmbientShadowColor(@NotNull RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    public final void setSpotShadowColor(@NotNull RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
