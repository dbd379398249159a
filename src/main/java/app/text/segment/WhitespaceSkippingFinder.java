/*
 * Implements TextSegmentFinder over a WordIterator so that whitespace between word boundaries
 * never counts as a segment. Each method steps from boundary to boundary with nextBoundary or
 * prevBoundary until the character on the relevant side is not whitespace, and returns
 * BreakIterator.DONE when the base finder runs out.
 */
package app.text.segment;

import androidx.compose.ui.text.android.selection.WordIterator;

import java.text.BreakIterator;

public final class WhitespaceSkippingFinder implements TextSegmentFinder {
    private final CharSequence text;
    private final WordIterator baseFinder;

    public WhitespaceSkippingFinder(CharSequence text, WordIterator baseFinder) {
        this.text = text;
        this.baseFinder = baseFinder;
    }

    @Override
    public int nextStartBoundary(int offset) {
        // Example: if the base finder reports boundaries 0, 2, 4 and 6 for "ab  cd", a call from
        // offset 0 lands on 2, where a space starts, then steps on and returns 4.
        int index = offset;
        while (true) {
            final int stepAt = baseFinder.nextBoundary(index);
            if (stepAt == BreakIterator.DONE) break;
            // Stopping at text.length() keeps charAt in range and rules out the end as a start,
            // since no character follows it.
            if (stepAt == text.length()) break;
            if (!Character.isWhitespace(text.charAt(stepAt))) {
                return stepAt;
            }
            index = stepAt;
        }
        return BreakIterator.DONE;
    }

    @Override
    public int previousEndBoundary(int offset) {
        int index = offset;
        while (true) {
            final int stepAt = baseFinder.prevBoundary(index);
            if (stepAt == BreakIterator.DONE) break;
            if (stepAt == 0) break;
            // An end is judged by the last character of the segment it closes, and the stepAt 0
            // check before this keeps stepAt - 1 in range.
            if (!Character.isWhitespace(text.charAt(stepAt - 1))) {
                return stepAt;
            }
            index = stepAt;
        }
        return BreakIterator.DONE;
    }

    @Override
    public int previousStartBoundary(int offset) {
        int index = offset;
        while (true) {
            final int stepAt = baseFinder.prevBoundary(index);
            if (stepAt == BreakIterator.DONE) break;
            if (!Character.isWhitespace(text.charAt(stepAt))) {
                return stepAt;
            }
            index = stepAt;
        }
        return BreakIterator.DONE;
    }

    @Override
    public int nextEndBoundary(int offset) {
        int index = offset;
        while (true) {
            final int stepAt = baseFinder.nextBoundary(index);
            if (stepAt == BreakIterator.DONE) break;
            // As in previousEndBoundary, an end counts only when the character just before it is
            // not whitespace.
            if (!Character.isWhitespace(text.charAt(stepAt - 1))) {
                return stepAt;
            }
            index = stepAt;
        }
        return BreakIterator.DONE;
    }
}
