/*
 * Stateless singleton whose one method forwards discardDisplayList to an android.view.RenderNode.
 */
package render.compat;

import android.view.RenderNode;

import org.jetbrains.annotations.NotNull;

final class RenderNodeDiscarder {
    public static final RenderNodeDiscarder INSTANCE = new RenderNodeDiscarder();

    private RenderNodeDiscarder() {
    }

    public final void discardDisplayList(@NotNull RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
