package relocation;

import kotlin.coroutines.Continuation;

import ui.math.GlyphBox;

import nodes.TreeNode;

public abstract class BringIntoViewKt {
    /**
     * Requests a bring into view operation for the given [rect] in the local coordinate space of the modified Modifier.Node.
     */
    public static final Object bringIntoView(TreeNode node, GlyphBox rect, Continuation continuation) {
        // A null rect means the whole node's size is used, if it is still attached.
        return BringIntoViewImplKt.bringIntoViewInternal(node, rect, continuation);
    }

    // Default-argument variant: when bit 0 of mask is set, rect is treated as absent.
    public static Object bringIntoView(TreeNode node, GlyphBox rect, Continuation continuation, int mask, Object defArgument) {
        // The mask is handled there, which then calls back the three-argument form.
        return BringIntoViewImplKt.bringIntoViewInternal(node, rect, continuation, mask, defArgument);
    }
}
