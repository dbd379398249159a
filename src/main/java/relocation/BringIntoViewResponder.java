package relocation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import androidx.compose.ui.layout.LayoutCoordinates;

/**
 * Handles a request to bring the rectangle returned by the bounds provider, relative to the given
 * coordinates, into view.
 */
public interface BringIntoViewResponder {
    /**
     * This is a suspending call, so it may return the coroutine-suspended marker.
     */
    Object bringChildIntoView(LayoutCoordinates coordinates, Function0 boundsProvider, Continuation continuation);
}
