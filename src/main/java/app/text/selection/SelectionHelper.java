/*
 * Works out the anchors of a selection from a SelectionState. buildSelection makes a Selection
 * from the state's start and end infos and maps an endpoint through OffsetMapper only when the
 * state's offset equals that info's kind. adjustSelection widens a collapsed selection on a state
 * of length at most 1 through expandToWord, which moves one anchor to a boundary found by B.D_2.
 * resolveDragRange and resolveInLine choose the end info's anchor, falling back to lineStart or
 * lineEnd from the layout. The public methods delegate to the private ones.
 */
package app.text.selection;

import D0.N_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class SelectionHelper {
    public static final Selection resolveSelection(SelectionState $this$resolveSelection, OffsetMapper offsetMapper) {
        return buildSelection($this$resolveSelection, offsetMapper);
    }

    public static final Selection.Anchor resolveRange(SelectionInfo $this$resolveRange, int line, int cursorOffset, int targetOffset, boolean isRtl, boolean isCrossed) {
        return resolveInLine($this$resolveRange, line, cursorOffset, targetOffset, isRtl, isCrossed);
    }

    public static final Selection.Anchor adjustRange(SelectionState $this$adjustRange, SelectionInfo endInfo, Selection.Anchor end) {
        return resolveDragRange($this$adjustRange, endInfo, end);
    }

    public static final int resolveLazyInt(Lazy<Integer> lazy) {
        return getIntValue(lazy);
    }

    private static final Selection buildSelection(SelectionState $this$buildSelection, OffsetMapper mapper) {
        // Only CrossStatus.CROSSED counts as crossed; COLLAPSED and NOT_CROSSED both give false.
        boolean isCrossed = $this$buildSelection.getCrossStatus() == CrossStatus.CROSSED;
        return new Selection(
                resolveEndpoint($this$buildSelection.getStartInfo(), isCrossed, true, $this$buildSelection.getCursorOffset(), mapper),
                resolveEndpoint($this$buildSelection.getEndInfo(), isCrossed, false, $this$buildSelection.getOffset(), mapper),
                isCrossed
        );
    }

    /**
     * The start is compared with getCursorOffset and the end with getOffset. On a mismatch the
     * info's own start or end offset is used unchanged.
     */
    private static final Selection.Anchor resolveEndpoint(SelectionInfo stateInfo, boolean isCrossed, boolean isStart, int currentEndpointValue, OffsetMapper mapper) {
        int offset = isStart ? stateInfo.getStartOffset() : stateInfo.getEndOffset();
        if (currentEndpointValue != stateInfo.getKind()) {
            return stateInfo.createRange(offset);
        }
        // On a match the offset is mapped to a packed range, and isCrossed XOR isStart picks the
        // half. An uncrossed start or a crossed end takes N_2.n; a crossed start or an uncrossed
        // end takes N_2.i.
        long range = mapper.map(stateInfo, offset);
        return stateInfo.createRange(isCrossed ^ isStart ? N_2.n(range) : N_2.i(range));
    }

    /**
     * Mask 4 in copy$default keeps the third property, the selection id. The offset and the anchor
     * value from the layout's c are replaced.
     */
    private static final Selection.Anchor withOffset(Selection.Anchor $this$withOffset, SelectionInfo selectionInfo, int offset) {
        return Selection.Anchor.copy$default($this$withOffset, selectionInfo.getLayout().c(offset), offset, 0L, 4, null);
    }

    public static final Selection adjustSelection(Selection $this$adjustSelection, SelectionState state) {
        // Only collapsed selections are changed; anything wider is returned as it is.
        if (!SelectionAnchors.isCollapsedSelection($this$adjustSelection, state)) {
            return $this$adjustSelection;
        }
        SelectionInfo info = state.getInfo();
        String text = info.getText();
        // Expands only when the state's length is at most 1, a selection exists and the info text
        // is not empty.
        if (state.getLength() <= 1 && state.getSelection() != null && text.length() != 0) {
            return expandToWord($this$adjustSelection, state);
        }
        return $this$adjustSelection;
    }

    private static final Selection expandToWord(Selection $this$expandToWord, SelectionState state) {
        Selection end;
        Selection copy$default;
        boolean flip;
        boolean isStartAnchor;
        int boundary;
        Selection copy$default2;
        SelectionInfo info = state.getInfo();
        String source = info.getText();
        int startOffset = info.getStartOffset();
        int textLength = source.length();
        // At offset 0 the boundary comes from B.D_2.a. At the text's end it comes from B.D_2.b.
        // Elsewhere isRtl XOR the previous crossed flag chooses between the two.
        if (startOffset == 0) {
            boundary = B.D_2.a(source, 0);
            if (state.isRtl()) {
                // In RTL the start anchor moves and mask 2 keeps the end; otherwise the end moves
                // and mask 1 keeps the start. The crossed flag is true for RTL and false for LTR
                // here, and the reverse at the text's end.
                copy$default2 = Selection.copy$default($this$expandToWord, withOffset($this$expandToWord.getStart(), info, boundary), null, true, 2, null);
            } else {
                copy$default2 = Selection.copy$default($this$expandToWord, null, withOffset($this$expandToWord.getEnd(), info, boundary), false, 1, null);
            }
            end = copy$default2;
        } else if (startOffset == textLength) {
            boundary = B.D_2.b(source, textLength);
            if (state.isRtl()) {
                copy$default = Selection.copy$default($this$expandToWord, withOffset($this$expandToWord.getStart(), info, boundary), null, false, 2, null);
            } else {
                copy$default = Selection.copy$default($this$expandToWord, null, withOffset($this$expandToWord.getEnd(), info, boundary), true, 1, null);
            }
            end = copy$default;
        } else {
            // Middle case: flip is the previous selection's crossed flag, or false when there is
            // none, and it also becomes the result's crossed flag.
            Selection selection = state.getSelection();
            if (selection != null && selection.isCrossed()) {
                flip = true;
            } else {
                flip = false;
            }
            if (state.isRtl() ^ flip) {
                isStartAnchor = true;
            } else {
                isStartAnchor = false;
            }
            // For example, LTR with an uncrossed selection gives isStartAnchor false, so the
            // boundary comes from B.D_2.a.
            if (isStartAnchor) {
                boundary = B.D_2.b(source, startOffset);
            } else {
                boundary = B.D_2.a(source, startOffset);
            }
            if (state.isRtl()) {
                end = Selection.copy$default($this$expandToWord, withOffset($this$expandToWord.getStart(), info, boundary), null, flip, 2, null);
            } else {
                end = Selection.copy$default($this$expandToWord, null, withOffset($this$expandToWord.getEnd(), info, boundary), flip, 1, null);
            }
        }
        return end;
    }

    /**
     * A prevOffset of -1 means outside, and the same offset means inside. Otherwise the comparison
     * flips with isRtl XOR crossed. For example, with LTR, not crossed and prevOffset 5, offset 7
     * is outside and offset 3 is not.
     */
    private static final boolean isOutsideRange(SelectionInfo $this$isOutsideRange, int offset, boolean isRtl) {
        if ($this$isOutsideRange.getPrevOffset() == -1) {
            return true;
        }
        if (offset == $this$isOutsideRange.getPrevOffset()) {
            return false;
        }
        if (isRtl ^ $this$isOutsideRange.getCrossStatus() == CrossStatus.CROSSED) {
            return offset < $this$isOutsideRange.getPrevOffset();
        }
        return offset > $this$isOutsideRange.getPrevOffset();
    }

    /**
     * lineStart and lineEnd come from the packed range that C gives for currentOffset when that
     * half lies on targetLine per q. Otherwise they come from u or K_2.p, with n() - 1 used in
     * place of targetLine when targetLine is at least n().
     */
    private static final Selection.Anchor resolveInLine(SelectionInfo $this$resolveInLine, int targetLine, int currentOffset, int targetOffset, boolean isRtl, boolean isCrossed) {
        D0.K_2 layout = $this$resolveInLine.getLayout();
        long range = layout.C(currentOffset);
        int lineStart = (layout.q(N_2.n(range)) == targetLine) ? 
                N_2.n(range) :
                (targetLine >= layout.n()) ? 
                    layout.u(layout.n() - 1) :
                    layout.u(targetLine);
        int lineEnd = (layout.q(N_2.i(range)) == targetLine) ? 
                N_2.i(range) :
                (targetLine >= layout.n()) ? 
                    D0.K_2.p(layout, layout.n() - 1, false, 2, null) :
                    D0.K_2.p(layout, targetLine, false, 2, null);
        // If targetOffset equals one edge, the other edge is returned. Otherwise currentOffset
        // picks the edge. For example, not crossed in LTR, with lineStart 10, lineEnd 20,
        // currentOffset 15 and targetOffset 5, the result is 20.
        if (lineStart == targetOffset) {
            return $this$resolveInLine.createRange(lineEnd);
        }
        return (lineEnd == targetOffset) ? $this$resolveInLine.createRange(lineStart) : $this$resolveInLine.createRange((isCrossed ^ isRtl) ? 
                (currentOffset > lineEnd ? lineEnd : lineStart) :
                (currentOffset >= lineStart ? lineEnd : lineStart)
        );
    }

    /**
     * endOffset is the end info's start offset in RTL and its end offset otherwise; the opposite
     * offset is passed to resolveRange as targetOffset.
     */
    private static final Selection.Anchor resolveDragRange(SelectionState $this$resolveDragRange, SelectionInfo endInfo, Selection.Anchor endAnchor) {
        int endOffset;
        int offset;
        if ($this$resolveDragRange.isRtl()) {
            endOffset = endInfo.getStartOffset();
        } else {
            endOffset = endInfo.getEndOffset();
        }
        offset = endOffset;
        // Unless the state's cursor offset (RTL) or offset (LTR) equals the end info's kind, the
        // end offset is used directly.
        if (($this$resolveDragRange.isRtl() ? $this$resolveDragRange.getCursorOffset() : $this$resolveDragRange.getOffset()) != endInfo.getKind()) {
            return endInfo.createRange(endOffset);
        }
        // Lazies in NONE mode skip synchronization, so q and resolveRange run at most once, and
        // only on the paths below that read them.
        Lazy lineAtRangePosition$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> endInfo.getLayout().q(offset));
        int n = $this$resolveDragRange.isRtl() ? endInfo.getEndOffset() : endInfo.getStartOffset();
        int otherRangePosition = n;
        Lazy aboveRange$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> resolveRange(endInfo, resolveLazyInt(lineAtRangePosition$delegate), offset, otherRangePosition, $this$resolveDragRange.isRtl(), $this$resolveDragRange.getCrossStatus() == CrossStatus.CROSSED));
        // An anchor with a different selection id always gets the resolveRange result.
        if (endInfo.getId() != endAnchor.getSelectionId()) {
            return getRangeValue(aboveRange$delegate);
        }
        // An end that has not moved from prevOffset keeps the given anchor unchanged.
        if (endOffset == endInfo.getPrevOffset()) {
            return endAnchor;
        }
        int prevLineForOffset2 = endInfo.getLayout().q(endInfo.getPrevOffset());
        // If q gives endOffset a different value than prevOffset, the resolveRange result is used.
        if (getIntValue(lineAtRangePosition$delegate) != prevLineForOffset2) {
            return getRangeValue(aboveRange$delegate);
        }
        int pos = endAnchor.getOffset();
        long bidiRun = endInfo.getLayout().C(pos);
        // An endOffset that isOutsideRange rejects is used as it is. When it is outside,
        // resolveRange is used only if the anchor's offset equals either half of the range C gives
        // for it.
        if (!isOutsideRange(endInfo, endOffset, $this$resolveDragRange.isRtl())) {
            return endInfo.createRange(endOffset);
        }
        return (pos == N_2.n(bidiRun) || pos == N_2.i(bidiRun)) ? getRangeValue(aboveRange$delegate) : endInfo.createRange(endOffset);
    }

    private static final int getIntValue(Lazy<Integer> lazy) {
        return (int) lazy.getValue();
    }

    private static final Selection.Anchor getRangeValue(Lazy<Selection.Anchor> lazy) {
        Selection.Anchor anchor = (Selection.Anchor) lazy.getValue();
        return anchor;
    }
}
