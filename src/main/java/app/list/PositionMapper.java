/*
 * Passes diff updates to the adapter given to its superclass, adding one to each position so that
 * list index n reaches adapter row n + 1, below HistoryAdapter's header.
 */
package app.list;

import app.core.AdapterUpdateCallback;

import androidx.recyclerview.widget.RecyclerView;

class PositionMapper extends AdapterUpdateCallback {
    final HistoryAdapter historyAdapter;

    PositionMapper(HistoryAdapter historyAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.historyAdapter = historyAdapter;
    }

    // Shifts list positions past the header row
    @Override
    public int adjustPosition(int position) {
        return position + 1;
    }
}
