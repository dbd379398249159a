package app.list;

import app.core.AdapterUpdateCallback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shifts dispatched positions by one to account for the header row.
 */
class PositionOffsetAdapter extends AdapterUpdateCallback {

    ServerListAdapter outer;

    PositionOffsetAdapter(ServerListAdapter outer,
                          RecyclerView.Adapter adapter) {
        super(adapter);
        this.outer = outer;
    }

    /**
     * Row 0 is the header, so list index 0 becomes adapter position 1.
     */
    @Override
    public int adjustPosition(int position) {
        return position + 1;
    }

}
