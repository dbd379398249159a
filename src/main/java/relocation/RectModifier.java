package relocation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import ui.math.GlyphBox;

public interface RectModifier {
    GlyphBox modifyRect(GlyphBox rect);

    /**
     * The rectangle is supplied lazily and evaluated by the implementation.
     */
    Object bringIntoView(Function0 localRect, Continuation continuation);
}
