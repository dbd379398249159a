package app.text.segment;

/**
 * Each query looks strictly after or before the offset. -1 is the value of BreakIterator.DONE,
 * which the implementations return when no boundary exists.
 */
public interface TextSegmentFinder {

    /**
     * Returns the next text segment start after the offset, or -1 if there is none.
     *
     * @param offset A character offset.
     */
    public int nextStartBoundary(int offset);

    /**
     * Returns the previous text segment end before the offset, or -1 if there is none.
     *
     * @param offset A character offset.
     */
    public int previousEndBoundary(int offset);

    /**
     * Returns the previous text segment start before the offset, or -1 if there is none.
     *
     * @param offset A character offset.
     */
    public int previousStartBoundary(int offset);

    /**
     * Returns the next text segment end after the offset, or -1 if there is none.
     *
     * @param offset A character offset.
     */
    public int nextEndBoundary(int offset);
}
