/*
 * Returns the paint-based RunSegmentFinder from API level 29 and the BreakIterator-based
 * IteratorSegmentFinder below it, both as TextSegmentFinder.
 */
package app.text.segment;

import android.os.Build;
import android.text.TextPaint;

public abstract class SegmentFinderFactory {
    public static final TextSegmentFinder create(CharSequence text, TextPaint paint) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new RunSegmentFinder(text, paint);
        } else {
            return new IteratorSegmentFinder(text);
        }
    }
}
