/*
 * Adapts bring-into-view requests to the Android View system. The responder built for a node
 * shifts the requested box from local coordinates into root coordinates and asks the node's View
 * to scroll that area onscreen. GlyphBox edges are converted to an integer android.graphics.Rect
 * on the way.
 */
package relocation;

import android.graphics.Rect;
import android.view.View;

import ui.math.GlyphBox;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import layout.Coordinates;
import layout.CoordinatesKt;

import nodes.NodeViews;
import nodes.TreeNode;

public abstract class BringIntoViewResponderKt {
    public static final Rect toAndroidRect(GlyphBox rect) {
        return createAndroidRect(rect);
    }


    public static final BringIntoViewResponder bringIntoViewResponder(final TreeNode node) {
        return new BringIntoViewResponder() {
            @Override
            public final Object bringChildIntoView(Coordinates coordinates, Function0 boundsProvider, Continuation continuation) {
                View view = NodeViews.requireView(node);
                // The root offset is added to the local box, e.g. a box from (10,10) to (50,50) at
                // offset (0,300) becomes (10,310) to (50,350).
                long offset = CoordinatesKt.positionInRoot(coordinates);
                GlyphBox bounds = (GlyphBox) boundsProvider.invoke();
                GlyphBox androidRect = bounds;
                if (androidRect != null) {
                    androidRect = androidRect.translate(offset);
                }
                if (androidRect != null) {
                    // Passing false lets the scroll be non-immediate; a null box skips the request
                    // entirely.
                    view.requestRectangleOnScreen(toAndroidRect(androidRect), false);
                }

                return Unit.INSTANCE;
            }
        };
    }


    private static final Rect createAndroidRect(GlyphBox rect) {
        // The int casts truncate fractional edges toward zero, e.g. 10.9 becomes 10.
        return new Rect((int) rect.getLeft(), (int) rect.getTop(), (int) rect.getRight(), (int) rect.getBottom());
    }
}
