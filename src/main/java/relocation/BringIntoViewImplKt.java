/*
 * Brings a tree node, or a rectangle within it, into view by finding the node's responder and
 * giving it the node's coordinates plus a provider of the box to reveal. The responder evaluates
 * the provider itself, so the box is read at that moment rather than when the request starts. The
 * masked overload applies Kotlin default-argument handling and routes back through BringIntoViewKt
 * to the first overload.
 */
package relocation;

import units.SizeConversions;

import ui.math.GlyphBox;
import ui.math.GlyphBoxes;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import lambdas.ArityLambda;

import layout.Coordinates;

import nodes.NodeLayouts;
import nodes.TreeNode;

import intrinsics.CoroutineIntrinsicsKt;

abstract class BringIntoViewImplKt {
    /**
     * Asks the nearest responder to bring [rect], or the whole node when [rect] is null, into view.
     * Returns at once when the node is not attached or has no responder.
     */
    public static final Object bringIntoViewInternal(TreeNode node, GlyphBox rect, Continuation continuation) {
        // A detached node has no layout to reveal, so the call completes at once with Unit.
        if (!node.getNode().isAttached()) {
            return Unit.INSTANCE;
        }
        final Coordinates coordinates = NodeLayouts.requireCoordinates(node);
        BringIntoViewResponder responder = androidx.compose.foundation.relocation.b_2.c(node);
        if (responder == null) {
            return Unit.INSTANCE;
        } else {
            final class RectProvider extends ArityLambda implements Function0 {
                RectProvider() {
                    super(0);
                }

                @Override
                public final GlyphBox invoke() {
                    GlyphBox glyphBox = rect;
                    // With no explicit rect the whole node is revealed, sized from its current
                    // coordinates; detached coordinates give null, and the responder then gets no
                    // box.
                    if (glyphBox == null) {
                        Coordinates coords = coordinates;
                        if (coords.isAttached()) {
                        } else {
                            coords = null;
                        }

                        if (coords != null) {
                            long size = coords.getSize();
                            glyphBox = GlyphBoxes.fromSize(SizeConversions.toSize(size));
                        } else {
                            glyphBox = null;
                        }
                    }
                    return glyphBox;
                }
            };
            Object object = responder.bringChildIntoView(coordinates, new RectProvider(), continuation);
            // The suspended marker is passed through so the coroutine resumes later; any finished
            // result is normalized to Unit.
            return object == CoroutineIntrinsicsKt.getCoroutineSuspended() ? object : Unit.INSTANCE;
        }
    }

    public static Object bringIntoViewInternal(TreeNode node, GlyphBox rect, Continuation continuation, int mask, Object defArgument) {
        // Bit 0 marks rect as omitted, so it becomes null and the whole node is used; mask 1
        // ignores the passed rect, while mask 0 keeps it.
        if ((mask & 1) != 0) {
            rect = null;
        }
        return BringIntoViewKt.bringIntoView(node, rect, continuation);
    }
}
