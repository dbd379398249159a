/*
 * Turns text offsets into anchors and builds selection state. resolveAnchor chooses between the
 * layout's y and c lookups, depending on isAtSingleRunBoundary. createState packs a range into a
 * FieldState holding a Selection built from both halves of the range, plus a SelectionInfo.
 * isCollapsedSelection decides whether a selection covers nothing, including a selection that
 * spans several selectables.
 */
package app.text.selection;

import D0.N_2;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public abstract class SelectionAnchors {
    public static final O0.h_2 getAnchorAt(D0.K_2 $this$getAnchorAt, int i) {
        return resolveAnchor($this$getAnchorAt, i);
    }

    /**
     * When isRtl is true the state gets no Selection. Otherwise both anchors use selection id 1,
     * the same id given to the SelectionInfo, and N_2.m(range) becomes the crossed flag.
     */
    public static final SelectionState createState(D0.K_2 layout, int anchorOffset, int boundaryOffset, int crossFlag, final long range, boolean isRtl, boolean isCollapsed) {
        FieldState fieldState = new FieldState(isCollapsed, 1, 1,
                isRtl ? (Selection)null :
                new Selection(
                        new Selection.Anchor(resolveAnchor(layout, N_2.n(range)), N_2.n(range), 1L),
                        new Selection.Anchor(resolveAnchor(layout, N_2.i(range)), N_2.i(range), 1L),
                        N_2.m(range)
                ),
                new SelectionInfo(
                        1L,
                        1,
                        anchorOffset,
                        boundaryOffset,
                        crossFlag,
                        layout
                )
        );
        return fieldState;
    }

    /**
     * A null selection or a null state counts as collapsed.
     */
    public static final boolean isCollapsedSelection(Selection selection, SelectionState state) {
        if (selection == null) {
            return true;
        }
        if (state == null) {
            return true;
        }
        // Within one selectable, the selection is collapsed exactly when both ends share an
        // offset.
        if (selection.getStart().getSelectionId() == selection.getEnd().getSelectionId()) {
            return selection.getStart().getOffset() == selection.getEnd().getOffset();
        }
        // Across selectables, the end picked by the crossed flag (start if crossed, else end) must
        // be at offset 0. The other end must equal getOtherInfo's text length.
        if ((selection.isCrossed() ? selection.getStart() : selection.getEnd()).getOffset() != 0) {
            return false;
        }
        if ((selection.isCrossed() ? selection.getEnd() : selection.getStart()).getOffset() != state.getOtherInfo().getTextLength()) {
            return false;
        }
        // Starts true, and any info with non-empty text sets it to false, so a state with no infos
        // yields true.
        Ref.BooleanRef flag = new Ref.BooleanRef();
        flag.element = true;
        state.forEachInfo(info -> {
            if (info.getText().length() > 0) {
                flag.element = false;
            }
            return Unit.INSTANCE;
        });
        return flag.element;
    }

    private static final O0.h_2 resolveAnchor(D0.K_2 layout, int i) {
        return isAtSingleRunBoundary(layout, i) ?
                layout.y(i) :
                layout.c(i);
    }

    /**
     * Empty text always counts as a boundary. Otherwise the result is true only when q gives the
     * offset a value different from each existing neighbour; offset 0 is compared only with offset
     * 1.
     */
    private static final boolean isAtSingleRunBoundary(D0.K_2 layout, int boundaryOffset) {
        if (layout.l().j().length() != 0) {
            int lineIndex = layout.q(boundaryOffset);
            return !(boundaryOffset != 0 && lineIndex == layout.q(boundaryOffset - 1) ||
                    boundaryOffset != layout.l().j().length() && lineIndex == layout.q(boundaryOffset + 1));
        }
        return true;
    }
}
