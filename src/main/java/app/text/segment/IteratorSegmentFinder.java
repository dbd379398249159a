/*
 * Supplies AbstractSegmentFinder's following and preceding from a character-instance
 * BreakIterator, so segments are single characters as BreakIterator defines them.
 */
package app.text.segment;

import java.text.BreakIterator;

public final class IteratorSegmentFinder extends AbstractSegmentFinder {
    private final CharSequence text;
    private final BreakIterator breakIterator;

    public IteratorSegmentFinder(CharSequence text) {
        this.text = text;
        BreakIterator it = BreakIterator.getCharacterInstance();
        // toString takes a snapshot, so later edits to a mutable CharSequence are not seen.
        it.setText(text.toString());
        this.breakIterator = it;
    }

    @Override
    public int following(int offset) {
        return breakIterator.following(offset);
    }

    @Override
    public int preceding(int offset) {
        return breakIterator.preceding(offset);
    }
}
