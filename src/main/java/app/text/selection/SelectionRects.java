package app.text.selection;

public abstract class SelectionRects {
    /**
     * The bounds are inverted infinities, so no finite point falls inside this rect under
     * containsOffset.
     */
    private static final d0.i_2 EMPTY_RECT = new d0.i_2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * All edges are inclusive, so a point lying exactly on a border counts as inside. A NaN
     * coordinate fails every comparison and is never contained.
     */
    public static final boolean containsOffset(d0.i_2 glyphBox, long offset) {
        float rectRight;
        // Check the X-axis bounds.
        if (glyphBox.i() <= d0.g_2.m(offset)) {
            rectRight = glyphBox.j();
            float offsetX = d0.g_2.m(offset);
            if (rectRight >= offsetX) {
                // Check the Y-axis bounds.
                if (glyphBox.l() <= d0.g_2.n(offset)) {
                    return glyphBox.e() >= d0.g_2.n(offset);
                }
            }
        }
        return false;
    }

    /// Builds a rect from the converted corner points of the given layout's bounds.
    ///
    /// @param $this$asWritableRect The layout whose bounds are converted.
    /// @return The rect spanned by the converted corners.
    public static final d0.i_2 toRect(u0.t_2 $this$asWritableRect) {
        d0.i_2 textBounds = u0.u_2.c($this$asWritableRect);
        return d0.j_2.a($this$asWritableRect.Y(textBounds.m()), $this$asWritableRect.Y(textBounds.f()));
    }
}
