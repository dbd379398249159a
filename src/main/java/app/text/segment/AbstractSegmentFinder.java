package app.text.segment;

import java.text.BreakIterator;

/**
 * Derives segment starts and ends from two primitives, following and preceding. Both return
 * BreakIterator.DONE when no boundary exists.
 */
public abstract class AbstractSegmentFinder implements TextSegmentFinder {

    @Override
    public int nextStartBoundary(int offset) {
        int following = following(offset);
        if (following == BreakIterator.DONE) return BreakIterator.DONE;
        // A boundary with no segment after it is not a segment start
        if (following(following) == BreakIterator.DONE) return BreakIterator.DONE;
        return following;
    }

    @Override
    public int previousEndBoundary(int offset) {
        int preceding = preceding(offset);
        // If no previous text segment, unconditionally returns DONE
        if (preceding == BreakIterator.DONE) return BreakIterator.DONE;
        // If the text segment has no previous text segment, previous end text segment shouldn't
        //   be considered as previous text segment end boundary -> returns DONE
        if (preceding(preceding) == BreakIterator.DONE) return BreakIterator.DONE;
        return preceding;
    }

    @Override
    public int previousStartBoundary(int offset) {
        // Any boundary before the offset is a start, because a segment follows it.
        return preceding(offset);
    }

    @Override
    public int nextEndBoundary(int offset) {
        // Any boundary after the offset is an end, because a segment precedes it.
        return following(offset);
    }

    public abstract int following(int offset);

    public abstract int preceding(int offset);
}
