/*
 * Shows entries named by pair name as rows with two proportional bars for sell and buy values,
 * under one header row. setItems diffs the current list against the new one on a computation
 * thread. On the main thread, applyResult swaps the list in, dispatches the changes through
 * WeightedOffsetAdapter so they land below the header, and calls onCountChanged when the size
 * differs. Adapter position 0 is the header, and position p maps to items index p - 1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.model.WeightedItem;
import app.util.Logger;
import app.weights.DataChangeNotifier;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

public class WeightedListAdapter extends RecyclerView.Adapter {

    /**
     * Row view type; the header uses 2, and onCreateViewHolder builds a row only for case 1.
     */
    private final int defaultType = 1;
    private LayoutInflater inflater;
    /**
     * Current list; null until the first setItems call and replaced only in applyResult.
     */
    private ArrayList items;

    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable disposables;
    private final DataChangeNotifier listener;
    /**
     * Most recent diff subscription, dropped from disposables when a newer setItems call starts.
     */
    private Disposable pendingDiff;

    private class WeightedDiffCallback extends DiffUtil.Callback {
        private final ArrayList oldItems;
        private final ArrayList newItems;

        WeightedDiffCallback(ArrayList oldItems, ArrayList newItems) {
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
            // Contents are compared by sell value alone, so DiffUtil reports a change for a row
            // only when its sell value differs.
            return ((WeightedItem) oldItems.get(i)).getSell() == ((WeightedItem) newItems.get(i2)).getSell();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int i, int i2) {
            // Rows are matched by pair name, so an entry that moves in the list is reported as a
            // move.
            return ((WeightedItem) oldItems.get(i)).getPairName().equals(((WeightedItem) newItems.get(i2)).getPairName());
        }
    }

    static class SpacerHolder extends RecyclerView.ViewHolder {
        SpacerHolder(View view) {
            super(view);
        }
    }

    static class WeightedHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        View firstBar;
        View secondBar;
        TextView firstValue;
        TextView secondValue;
        View itemView;

        WeightedHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(IdResources.name);
            firstBar = view.findViewById(IdResources.firstBar);
            secondBar = view.findViewById(IdResources.secondBar);
            firstValue = view.findViewById(IdResources.firstValue);
            secondValue = view.findViewById(IdResources.secondValue);
        }
    }

    public WeightedListAdapter(LayoutInflater inflater, StrongRecyclerView rv, DataChangeNotifier dataNotifier, CompositeDisposable disposables) {
        this.inflater = inflater;
        recyclerView = rv;
        listener = dataNotifier;
        this.disposables = disposables;
    }

    private WeightedItem getItem(int position) {
        // Shifts past the header; position 1 reads items index 0.
        return ((ArrayList<WeightedItem>) items).get(position - 1);
    }

    private void applyResult(ArrayList list, DiffUtil.DiffResult result) {
        // Sizes are compared before the swap: 4 old items and 6 new fire onCountChanged, while 4
        // and 4 do not.
        boolean changeUpdate = (items != null ? items.size() : 0) != (list != null ? list.size() : 0);
        items = list;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // State is saved before and restored after the dispatch, so the scroll position
            // survives the row changes.
            Parcelable stateBefore = recyclerView.getLayoutManager().onSaveInstanceState();
            result.dispatchUpdatesTo(new WeightedOffsetAdapter(this, this));
            recyclerView.getLayoutManager().onRestoreInstanceState(stateBefore);
        }
        if (changeUpdate) {
            listener.onCountChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders and position 0 are skipped; only rows carry data.
        if (holder instanceof WeightedHolder && getItemViewType(position) == defaultType) {
            WeightedHolder vh = (WeightedHolder) holder;

            vh.titleText.setText(getItem(position).getPairName());

            // Both labels use the same format string resource, with the value as its argument.
            vh.firstValue.setText(vh.itemView.getResources().getString(IdResourcesC.valueFormat, getItem(position).getSell()));
            vh.secondValue.setText(vh.itemView.getResources().getString(IdResourcesC.valueFormat, getItem(position).getBuy()));

            // The bars' layout params are cast to LinearLayout.LayoutParams, so each bar must sit
            // in a LinearLayout. If both share one parent with zero size along its axis, sell 3
            // and buy 1 give them three quarters and one quarter of the space.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.firstBar.getLayoutParams();
            params.weight = getItem(position).getSell();
            vh.firstBar.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) vh.secondBar.getLayoutParams();
            params2.weight = getItem(position).getBuy();
            vh.secondBar.setLayoutParams(params2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Type 1 builds a row holder; any other type, including the header's 2, inflates the
        // header layout.
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(IdResourcesB.weightedRow, parent, false);
                return new WeightedHolder(view1);
        }
        View view2 = inflater.inflate(IdResourcesB.weightedHeader, parent, false);
        return new SpacerHolder(view2);
    }

    public void setItems(ArrayList data) {
        // A first call diffs against an empty list, so every new item is reported as inserted.
        if (items == null)
            items = new ArrayList();
        // CompositeDisposable.remove also disposes a diff not yet applied, so an older result
        // cannot overwrite a newer list.
        if (pendingDiff != null) {
            disposables.remove(pendingDiff);
        }
        // The old side is items read at call time. The diff runs on a computation thread and is
        // applied on the main thread; a failure is only logged, and the list stays as it was.
        disposables.add(pendingDiff =
            Observable.just(new WeightedDiffCallback(items, data))
                .map(d -> DiffUtil.calculateDiff((DiffUtil.Callback) d))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> applyResult(data, (DiffUtil.DiffResult) r), ex -> Logger.logException((Throwable) ex))
        );
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header; while items is null the count is zero, header included.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position - 1).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, with type 2.
        if (position == 0) return 2;
        return defaultType;
    }
}
