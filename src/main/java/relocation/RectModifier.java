/*
 * Transforms a rectangle, and separately requests bringing into view a local rectangle supplied by
 * a function.
 */
package relocation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import androidx.compose.ui.geometry.Rect;

public interface RectModifier {
    Rect modifyRect(Rect rect);

    Object bringIntoView(Function0 localRect, Continuation continuation);
}
