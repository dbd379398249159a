/*
 * Update callback passed by WeightedListAdapter.applyResult to dispatchUpdatesTo. Its
 * adjustPosition adds one, so diff positions, which index items, match adapter positions.
 */
package app.list;

import app.core.AdapterUpdateCallback;

import androidx.recyclerview.widget.RecyclerView;

class WeightedOffsetAdapter extends AdapterUpdateCallback {

    final WeightedListAdapter weightedListAdapter;

    WeightedOffsetAdapter(WeightedListAdapter weightedListAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.weightedListAdapter = weightedListAdapter;
    }

    // skips the header row at position 0
    @Override
    public int adjustPosition(int i) {
        return i + 1;
    }
}
