/*
 * Finds the next or previous selection boundary from offset with WordIterator: the boundary from
 * nextBoundary or prevBoundary only decides between the punctuation search and the word search,
 * and a result of -1 falls back to offset itself.
 */
package app.text.segment;

import androidx.compose.ui.text.android.selection.WordIterator;

public abstract class BoundarySearch {
    public static final int nextBoundary(WordIterator base, int offset) {
        final int boundary = base.nextBoundary(offset);
        final int next = base.isAfterPunctuation(boundary)
                ? base.getPunctuationEnd(offset)
                : base.getNextWordEndOnTwoWordBoundary(offset);

        return next != -1 ? next : offset;
    }

    public static final int previousBoundary(WordIterator base, int offset) {
        final int boundary = base.prevBoundary(offset);
        final int previous = base.isOnPunctuation(boundary)
                ? base.getPunctuationBeginning(offset)
                : base.getPrevWordBeginningOnTwoWordsBoundary(offset);

        return previous != -1 ? previous : offset;
    }
}
