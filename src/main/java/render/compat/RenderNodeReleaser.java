/*
 * Stateless singleton whose one method forwards destroyDisplayListData to an
 * android.view.RenderNode.
 */
package render.compat;

import android.view.RenderNode;

import org.jetbrains.annotations.NotNull;

final class RenderNodeReleaser {
    public static final RenderNodeReleaser INSTANCE = new RenderNodeReleaser();

    private RenderNodeReleaser() {
    }

    public final void releaseDisplayListData(@NotNull RenderNode renderNode) {
        renderNode.destroyDisplayListData();
    }
}
