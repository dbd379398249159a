/*
 * Immutable record of one selectable's part of a selection: its id, a kind value, start, end and
 * previous offsets, and the layout they refer to. Cross status and text are derived from these on
 * each call. createRange turns an offset into an anchor carrying this info's id. SelectionHelper
 * and SelectionAnchors read it to resolve and compare selections.
 */
package app.text.selection;

public final class SelectionInfo {
    public static final int INVALID_INDEX = D0.K_2.g;

    private final long selectionId;
    private final int kind;

    private final int startOffset;
    private final int endOffset;

    /**
     * SelectionHelper treats -1 as having no previous offset.
     */
    private final int prevOffset;

    private final D0.K_2 layout;

    private final O0.h_2 endAnchor() {
        return SelectionAnchors.getAnchorAt(layout, endOffset);
    }

    private final O0.h_2 startAnchor() {
        return SelectionAnchors.getAnchorAt(layout, startOffset);
    }

    public final int getEndOffset() {
        return endOffset;
    }

    public final int getPrevOffset() {
        return prevOffset;
    }

    public final int getStartOffset() {
        return startOffset;
    }

    public final long getId() {
        return selectionId;
    }

    public final int getKind() {
        return kind;
    }

    public final D0.K_2 getLayout() {
        return layout;
    }

    public final int getTextLength() {
        return getText().length();
    }

    /**
     * Compares only id, start and end; kind, prevOffset and layout are ignored.
     */
    public final boolean differsFrom(SelectionInfo other) {
        return selectionId != other.selectionId || startOffset != other.startOffset || endOffset != other.endOffset;
    }

    @Override
    public String toString() {
        // Both anchors are computed from the layout on each call.
        return "SelectionInfo(id=" + this.selectionId + ", range=(" + this.startOffset + "-" + this.startAnchor() + "," + this.endOffset + "-" + this.endAnchor() + "), prevOffset=" + this.prevOffset + ")";
    }

    public final CrossStatus getCrossStatus() {
        // For example, start 3 and end 8 is NOT_CROSSED, 8 and 3 is CROSSED, and equal offsets are
        // COLLAPSED.
        return this.startOffset < this.endOffset ? CrossStatus.NOT_CROSSED : (this.startOffset > this.endOffset ? CrossStatus.CROSSED : CrossStatus.COLLAPSED);
    }

    public final String getText() {
        return this.layout.l().j().k();
    }

    /**
     * Looks up the anchor value for the offset from the layout each time and tags it with this
     * info's selection id.
     */
    public final Selection.Anchor createRange(int offset) {
        return new Selection.Anchor(SelectionAnchors.getAnchorAt(this.layout, offset), offset, this.selectionId);
    }

    public SelectionInfo(long id, int kind, int startOffset, int endOffset, int prevOffset, D0.K_2 layout) {
        this.selectionId = id;
        this.kind = kind;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.prevOffset = prevOffset;
        this.layout = layout;
    }
}
