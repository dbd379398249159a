/*
 * Shared constants and direction checks for selection handles: equal handle and touch sizes, a tag
 * object, a one-unit shift of a packed point, and the left-or-right decision for a handle.
 */
package app.text.selection;

public abstract class SelectionHandleDefaults {
    private static final float handleSizeDp = P0.i_2.l(25);
    private static final float handleTouchSizeDp = P0.i_2.l(25);
    private static final B0.s_2 handleTag = new B0.s_2("SelectionHandleInfo", null, 2, null);

    public static final long shiftUpByOne(long $this$shiftUpByOne) {
        return d0.h_2.a(d0.g_2.m($this$shiftUpByOne), d0.g_2.n($this$shiftUpByOne) - 1.0f);
    }

    public static final float getHandleTouchSize() {
        return handleTouchSizeDp;
    }

    public static final float getHandleSize() {
        return handleSizeDp;
    }

    public static final B0.s_2 getHandleTag() {
        return handleTag;
    }

    /**
     * True for Ltr with z false or Rtl with z true; every other combination, including other
     * direction values, gives false.
     */
    public static final boolean isLeftAligned(O0.h_2 $this$isLeftAligned, boolean z) {
        return $this$isLeftAligned == O0.h_2.Ltr && !z || $this$isLeftAligned == O0.h_2.Rtl && z;
    }

    /**
     * For the same direction and flag, an end handle always gets the opposite answer to a start
     * handle.
     */
    public static final boolean isHandleOnLeft(boolean isStart, O0.h_2 handleDirection, boolean isLtrParagraph) {
        if (isStart) {
            return isLeftAligned(handleDirection, isLtrParagraph);
        }
        return !isLeftAligned(handleDirection, isLtrParagraph);
    }
}
