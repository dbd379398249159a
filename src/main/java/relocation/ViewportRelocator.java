package relocation;

import kotlin.coroutines.Continuation;

import ui.math.GlyphBox;

public interface ViewportRelocator {
    /**
     * This is a suspending call. The continuation resumes once relocation finishes.
     */
    Object relocate(GlyphBox rect, Continuation continuation);
}
