/*
 * Supplies following and preceding from TextPaint.getTextRunCursor, treating the whole text as one
 * left-to-right run and asking for the cursor position after or before offset.
 */
package app.text.segment;

import android.graphics.Paint;
import android.text.TextPaint;

public final class RunSegmentFinder extends AbstractSegmentFinder {
    private final CharSequence text;
    private final TextPaint paint;

    public RunSegmentFinder(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public int following(int offset) {
        // Passing 0 and text.length() as the context lets the paint measure offset against all
        // surrounding characters.
        return paint.getTextRunCursor(text, 0, text.length(), /* isRtl= */ false, offset, Paint.CURSOR_AFTER);
    }

    @Override
    public int preceding(int offset) {
        return paint.getTextRunCursor(text, 0, text.length(), /* isRtl= */ false, offset, Paint.CURSOR_BEFORE);
    }
}
