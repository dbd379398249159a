/*
 * Update callback that CountryListAdapter passes to dispatchUpdatesTo. Its adjustPosition adds
 * one, so diff positions, which index items, match adapter positions.
 */
package app.list;

import app.core.AdapterUpdateCallback;

import androidx.recyclerview.widget.RecyclerView;

class HeaderOffsetAdapter extends AdapterUpdateCallback {

    final CountryListAdapter countryListAdapter;

    HeaderOffsetAdapter(CountryListAdapter countryListAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.countryListAdapter = countryListAdapter;
    }

    // skips the header row at position 0
    @Override
    public int adjustPosition(int position) {
        return position + 1;
    }
}
