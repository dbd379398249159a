package app.text.segment;

public abstract class BoundarySearch {
    /**
     * When no boundary is found, offset itself is returned rather than -1.
     */
    public static final int nextBoundary(BoundaryIterator base, int offset) {
        final int boundary = base.stepForward(offset);
        // The first step decides the lookup: a forward boundary or the fallback.
        final int next = base.isForwardBoundary(boundary)
                ? base.forwardBoundary(offset)
                : base.forwardFallback(offset);

        return next != -1 ? next : offset;
    }

    public static final int previousBoundary(BoundaryIterator base, int offset) {
        final int boundary = base.stepBackward(offset);
        final int previous = base.isBackwardBoundary(boundary)
                ? base.backwardBoundary(offset)
                : base.backwardFallback(offset);

        return previous != -1 ? previous : offset;
    }
}
