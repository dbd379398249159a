/*
 * Suspendable request to relocate according to a given rectangle.
 */
package relocation;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.geometry.Rect;

public interface ViewportRelocator {
    Object relocate(Rect rect, Continuation continuation);
}
