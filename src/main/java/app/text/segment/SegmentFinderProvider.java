/*
 * Wraps any TextSegmentFinder as an android.text.SegmentFinder for platform text APIs. The single
 * INSTANCE creates a new FinderAdapter on each call. Each of the four adapter methods passes
 * offset through unchanged and returns the wrapped finder's result as is, including its DONE
 * value.
 */
package app.text.segment;

import android.text.SegmentFinder;

import org.jetbrains.annotations.NotNull;

public final class SegmentFinderProvider {
    public static final SegmentFinderProvider INSTANCE = new SegmentFinderProvider();

    private SegmentFinderProvider() {
    }

    @NotNull
    public final SegmentFinder createSegmentFinder(@NotNull TextSegmentFinder finder) {
        return new FinderAdapter(finder);
    }

    public static final class FinderAdapter extends SegmentFinder {
        /**
         * Set once by the constructor and never replaced.
         */
        final TextSegmentFinder finder;

        FinderAdapter(TextSegmentFinder finder) {
            this.finder = finder;
        }

        @Override
        public int nextEndBoundary(int offset) {
            return finder.nextEndBoundary(offset);
        }

        @Override
        public int nextStartBoundary(int offset) {
            return finder.nextStartBoundary(offset);
        }

        @Override
        public int previousEndBoundary(int offset) {
            return finder.previousEndBoundary(offset);
        }

        @Override
        public int previousStartBoundary(int offset) {
            return finder.previousStartBoundary(offset);
        }
    }
}
