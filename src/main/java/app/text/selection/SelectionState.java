/*
 * Read-only view of a selection in progress: the infos for the start, end and other selectables,
 * the offsets, direction, cross status and current Selection, which SelectionHelper and
 * SelectionAnchors read to resolve anchors.
 */
package app.text.selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SelectionState {
    boolean isRtl();

    SelectionInfo getInfo();

    Selection getSelection();

    SelectionInfo getOtherInfo();

    int getOffset();

    SelectionInfo getEndInfo();

    CrossStatus getCrossStatus();

    boolean isSameStateAs(SelectionState other);

    void forEachInfo(Function1<? super SelectionInfo, Unit> block);

    SelectionInfo getStartInfo();

    int getCursorOffset();

    int getLength();
}
