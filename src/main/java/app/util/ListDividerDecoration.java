/*
 * Draws divider drawables under the children of a RecyclerView and adds extra spacing around the
 * list's first or last item. getItemOffsets applies an optional bottom offset to every item and
 * then edge padding to the first or last adapter position. That padding comes either from one
 * offset and edge, with left and right swapped for right-to-left languages, or from paired arrays.
 * onDraw walks the attached children, filters them by the draw flags and skip positions, and
 * paints the main or last divider below each remaining one. The setters only store values, which
 * are read on each later layout or draw call.
 */
package app.util;

import app.core.LanguageProvider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.RtlLocales;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * Optional drawable for the last attached child. When it is set, it replaces the main divider
     * there.
     */
    private Drawable lastDivider;
    private int offset;
    /**
     * offsets and edges pair up by index and are used only when both are set and have the same
     * length.
     */
    private int[] offsets;
    private boolean drawSecondLast = true;
    private boolean drawLast = true;
    private boolean drawFirst = true;
    private boolean onlyFirst = false;
    private int skipPosition = 0;
    /**
     * Each value p suppresses the dividers just above and below adapter item p, as worked out in
     * onDraw.
     */
    private int[] skipPositions;
    private Edge edge;
    private Edge[] edges;
    /**
     * Added to the bottom of every item, then overwritten for the first or last item by any
     * matching edge rule.
     */
    private int bottomOffset;

    public ListDividerDecoration(Drawable divider) {
        this.divider = divider;
        this.offset = 0;
        // NONE matches none of the edge checks, so this form adds no edge padding. The array
        // constructor leaves edge null, which skips the single-edge block entirely.
        this.edge = Edge.NONE;
    }

    public ListDividerDecoration(Drawable divider, int offset, Edge edge) {
        this.divider = divider;
        this.offset = offset;
        this.edge = edge;
    }

    public ListDividerDecoration(Drawable divider, int[] offsets, Edge[] edges) {
        this.divider = divider;
        this.offsets = offsets;
        this.edges = edges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Set first because the edge branches below assign all four sides of the first or last
        // item and replace this value there.
        if (bottomOffset != 0) {
            outRect.bottom = bottomOffset;
        }
        if (edge != null) {
            // Edge bottom
            if ((edge == Edge.RIGHT || edge == Edge.BOTTOM) && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = (edge == Edge.BOTTOM) ? offset : 0;
                outRect.top = 0;
                // Horizontal offsets are mirrored for languages in RtlLocales.rtlLocales: RIGHT
                // then pads the left side and LEFT the right side. The array form below does not
                // mirror.
                if (AppUtils.containsAny(LanguageProvider.getLanguage(), RtlLocales.rtlLocales)) {
                    outRect.right = 0;
                    outRect.left = (edge == Edge.RIGHT) ? offset : 0;
                } else {
                    outRect.right = (edge == Edge.RIGHT) ? offset : 0;
                    outRect.left = 0;
                }
            }

            // Edge top
            if ((edge == Edge.TOP || edge == Edge.LEFT) && parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = 0;
                outRect.top = (edge == Edge.TOP) ? offset : 0;
                if (AppUtils.containsAny(LanguageProvider.getLanguage(), RtlLocales.rtlLocales)) {
                    outRect.right = (edge == Edge.LEFT) ? offset : 0;
                    outRect.left = 0;
                } else {
                    outRect.right = 0;
                    outRect.left = (edge == Edge.LEFT) ? offset : 0;
                }
            }
        }

        // Entries apply in array order, and a later entry for the same item overwrites the sides
        // an earlier one set. For example, edges {TOP, BOTTOM} with offsets {8, 16} give the first
        // item top 8 and left 0, and the last item bottom 16 and right 0. A one-item list gets
        // both.
        if (edges != null && offsets != null && (edges.length == offsets.length)) {
            for (int i = 0; i < edges.length; i++) {
                final int pixels = offsets[i];
                final Edge edge = edges[i];

                // Edge bottom
                if ((edge == Edge.RIGHT || edge == Edge.BOTTOM) && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = edge == Edge.BOTTOM ? pixels : 0;
                    outRect.right = edge == Edge.RIGHT ? pixels : 0;
                }

                // Edge top
                if ((edge == Edge.TOP || edge == Edge.LEFT) && parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = edge == Edge.TOP ? pixels : 0;
                    outRect.left = edge == Edge.LEFT ? pixels : 0;
                }
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null && lastDivider == null) {
            return;
        }
        // Each divider spans the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        boolean lastCheckWork;
        // i counts attached children, not adapter positions. drawFirst, drawLast and
        // drawSecondLast therefore refer to the first and last visible rows, which can sit
        // mid-list while scrolling.
        for (int i = 0; i < childCount; i++) {
            // Without a main divider only the last child gets the last divider
            lastCheckWork = (divider != null || lastDivider == null || i == childCount - 1) && (!onlyFirst || i == 0) && (drawFirst || i != 0) && (drawLast || i != childCount - 1)  && (drawSecondLast || i != childCount - 2);
            if (!lastCheckWork) {
                continue;
            }
            final View child = parent.getChildAt(i);

            // A child is skipped when its position equals a listed value or one less than it. For
            // example, {3} skips the children at adapter positions 2 and 3, removing the lines
            // above and below item 3.
            if (skipPositions != null && skipPositions.length > 0) {
                int pos = parent.getChildAdapterPosition(child);
                if (AppUtils.arrayContainsInt(skipPositions, pos + 1) || AppUtils.arrayContainsInt(skipPositions, pos)) {
                    continue;
                }
            }

            // Same rule for a single position. Zero means unset here, so position 0 cannot be
            // chosen this way.
            if (skipPosition != 0) {
                int pos = parent.getChildAdapterPosition(child);
                if (skipPosition == pos + 1 || skipPosition == pos) {
                    continue;
                }
            }

            Drawable selectedDivider = lastDivider != null && i == childCount - 1 ? lastDivider : divider;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the child's bottom edge plus its bottom margin and is as tall
            // as the drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + selectedDivider.getIntrinsicHeight();
            selectedDivider.setBounds(left, top, right, bottom);
            selectedDivider.draw(c);
        }
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }


    public void setLastDivider(Drawable lastDivider) {
        // Turns drawLast back on so the new last divider appears even after setDrawLast(false).
        // Call setDrawLast afterwards to hide it again.
        this.drawLast = true;
        this.lastDivider = lastDivider;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    public void setDrawSecondLast(boolean drawSecondLast) {
        this.drawSecondLast = drawSecondLast;
    }
    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
    }

    public void setSkipPositions(int[] skipPositions) {
        this.skipPositions = skipPositions;
    }

    public enum Edge {
        TOP,
        BOTTOM,
        RIGHT,
        LEFT,
        NONE
    }
}
