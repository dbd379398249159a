/*
 * Shows a list of country rate entries under a single header row in a RecyclerView and sends row
 * clicks to a ChangeNotifier. setItems computes a DiffUtil diff from the current list to the new
 * one on a computation thread. On the main thread, applyResult then swaps the list in, dispatches
 * the changes through HeaderOffsetAdapter so they land below the header, and notifies the
 * listener. Adapter position 0 is the header, and any other position p maps to items index p - 1.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.countries.ChangeNotifier;
import app.model.CountryItem;
import app.util.AppUtils;
import app.util.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListAdapter extends RecyclerView.Adapter {

    /**
     * View type for every row after the header. onCreateViewHolder's case 1 must match this value,
     * while the header uses type 0 and falls to the default branch.
     */
    private final int defaultType = 1;
    private LayoutInflater inflater;
    /**
     * Current list behind the rows. It is null until the first setItems call and is replaced only
     * by applyResult, on the main thread.
     */
    private ArrayList items;

    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable disposables;
    private final ChangeNotifier listener;
    /**
     * Last diff subscription started by setItems, kept so that a newer call can drop it from
     * disposables before starting its own.
     */
    private Disposable pendingDiff;

    /**
     * Compares the shown list with an incoming one for DiffUtil; a null list on either side counts
     * as size zero.
     */
    private class CountryDiffCallback extends DiffUtil.Callback {
        private final ArrayList oldItems;
        private final ArrayList newItems;

        CountryDiffCallback(ArrayList oldItems, ArrayList newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getNewListSize() {
            ArrayList arrayList = newItems;
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getOldListSize() {
            ArrayList arrayList = oldItems;
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areContentsTheSame(int i, int i2) {
            // Bank, country code and rate must all match for a row to count as unchanged; any
            // difference makes DiffUtil report a change, so the row is rebound.
            return  ((CountryItem) oldItems.get(i)).getBank().equals(((CountryItem) newItems.get(i2)).getBank()) &&
                    ((CountryItem) oldItems.get(i)).getCountryCode().equals(((CountryItem) newItems.get(i2)).getCountryCode()) &&
                    ((CountryItem) oldItems.get(i)).getRate().equals(((CountryItem) newItems.get(i2)).getRate());
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int i, int i2) {
            // Row identity is the item id, so an item that keeps its id but moves in the list is
            // reported as a move rather than a removal plus an insertion.
            return ((CountryItem) oldItems.get(i)).getId().equals(((CountryItem) newItems.get(i2)).getId());
        }
    }

    static class SpacerHolder extends RecyclerView.ViewHolder {
        SpacerHolder(View view) {
            super(view);
        }
    }

    /**
     * Row views are looked up once from the inflated row layout; onBindViewHolder allows
     * countryText to be null.
     */
    static class CountryHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView valueText;
        View itemView;
        ImageView flagView;
        TextView dateText;
        TextView countryText;

        CountryHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(IdResources.title);
            dateText = view.findViewById(IdResources.date);
            flagView = view.findViewById(IdResources.flag);
            countryText = view.findViewById(IdResources.country);
            valueText = view.findViewById(IdResources.value);
        }

        void bind(CountryItem listItem, ChangeNotifier listener) {
            // The listener is replaced on each bind, so a recycled view reports the item it shows
            // now, not its previous one.
            itemView.setOnClickListener(view -> onItemClick(listener, listItem, view));
        }

        private static void onItemClick(ChangeNotifier listener, CountryItem itemsVO, View view) {
            listener.onItemClick(itemsVO);
        }
    }

    public CountryListAdapter(LayoutInflater inflater, StrongRecyclerView rv, ChangeNotifier listener, CompositeDisposable disposables) {
        this.inflater = inflater;
        this.listener = listener;
        recyclerView = rv;
        this.disposables = disposables;
    }

    /**
     * Shifts by one because adapter position 0 is the header; for example, position 3 reads items
     * index 2.
     */
    private CountryItem getItem(int position) {
        return ((ArrayList<CountryItem>) items).get(position - 1);
    }

    /**
     * Runs on the main thread with the list the diff was computed against. The size check before
     * assignment decides whether onCountChanged fires: 5 items going to 7 fires it, while 5 going
     * to 5 does not. onUpdated fires on every applied diff.
     */
    private void applyResult(ArrayList list, DiffUtil.DiffResult result) {
        boolean changeUpdate = (items != null ? items.size() : 0) != (list != null ? list.size() : 0);
        items = list;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Layout manager state is saved before the updates and restored afterwards, so the
            // scroll position held before the diff is put back after rows are inserted, removed
            // and moved.
            Parcelable stateBefore = recyclerView.getLayoutManager().onSaveInstanceState();
            result.dispatchUpdatesTo(new HeaderOffsetAdapter(this, this));
            recyclerView.getLayoutManager().onRestoreInstanceState(stateBefore);
        }
        if (changeUpdate) {
            listener.onCountChanged();
        }
        listener.onUpdated();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the row type is bound; the header holder carries no data.
        if (holder instanceof CountryHolder && getItemViewType(position) == defaultType) {
            CountryHolder vh = (CountryHolder) holder;

            vh.titleText.setText(getItem(position).getBank());
            vh.valueText.setText(getItem(position).getRate());

            try {
                // A Locale with an empty language and the item's country code gives the region's
                // display name in the device's default locale, such as Germany for DE in English.
                if (vh.countryText != null)
                    vh.countryText.setText(new Locale("", getItem(position).getCountryCode()).getDisplayCountry().trim());
            } catch (Exception e) {
                // the country name is optional; the row is shown without it
            }

            // The stored date is read with the pattern yyyy-MM-dd and shown as day, short month
            // name and year.
            vh.dateText.setText(AppUtils.reformatDate("yyyy-MM-dd", "d MMM yyyy", getItem(position).getModificationDate()));

            AppUtils.setFlagImage(getItem(position).getCountryCode(), vh.flagView);

            vh.bind(getItem(position), listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when no inflater was passed to the constructor.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Type 1 gives a country row; any other type, including the header's 0, inflates the
        // header layout.
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(IdResourcesB.countryRow, parent, false);
                return new CountryHolder(view1);
        }
        View view2 = inflater.inflate(IdResourcesB.countryHeader, parent, false);
        return new SpacerHolder(view2);
    }

    public void setItems(ArrayList data) {
        // On a first call the diff starts from an empty list, so every new item is reported as an
        // insertion.
        if (items == null)
            items = new ArrayList();
        // A failure in the chain is only logged, and items keeps its previous list.
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            disposables.remove(pendingDiff);
        // The old side is items as read now, on the caller's thread. The diff runs on a
        // computation thread, and its result is applied on the main thread.
        pendingDiff =
            Observable.just(new CountryDiffCallback(items, data))
                .map(d -> DiffUtil.calculateDiff((DiffUtil.Callback) d))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> applyResult(data, (DiffUtil.DiffResult) r), ex -> Logger.logException((Throwable) ex));
        disposables.add(pendingDiff);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header; while items is still null the count is zero, header
        // included.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position - 1).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, with type 0.
        if (position == 0) return 0;
        return defaultType;
    }
}
