/*
 * Lists EconomicEvent rows below one header row at position 0, and updates them by diffing off the
 * main thread. loadItems builds a DiffCallback from the held list and the new one and computes the
 * DiffUtil result on the computation scheduler. Then, on the main thread, applyItems swaps in the
 * new list and dispatches the changes through PositionMapper, so each change lands one position
 * lower, past the header. The layout manager's saved state is restored around that dispatch, and
 * the HistoryListener is told of every update and of size changes. At most one diff is pending: a
 * newer load or a clear removes the older one from the shared CompositeDisposable, which disposes
 * it.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.core.Observable;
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

import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.history.HistoryListener;
import app.model.EconomicEvent;
import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * subtitleView and statusIcon are null-checked before use, so the row layout may omit them;
     * the other views are used unchecked.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleView;
        TextView timeView;
        ImageView thumb;
        TextView subtitleView;
        ImageView statusIcon;
        TextView valueView;
        TextView valueView2;
        TextView valueView3;
        TextView valueView4;

        ItemViewHolder(View v) {
            super(v);
            itemView = v;
            titleView = v.findViewById(IdResources.title);
            timeView = v.findViewById(IdResources.time);
            thumb = v.findViewById(IdResources.flag);
            subtitleView = v.findViewById(IdResources.subtitle);
            statusIcon = v.findViewById(IdResources.status_icon);
            valueView = v.findViewById(IdResources.status_text);
            valueView2 = v.findViewById(IdResources.first_value);
            valueView3 = v.findViewById(IdResources.second_value);
            valueView4 = v.findViewById(IdResources.third_value);
        }
        /**
         * Called on every bind, this replaces the previous listener, so a tap always opens the
         * event bound last to this row.
         */
        void setClickListener(EconomicEvent item, HistoryListener scrollHelper) {
            itemView.setOnClickListener(v -> handleClick(scrollHelper, item, v));
        }

        private static void handleClick(HistoryListener scrollHelper, EconomicEvent item, View v) {
            scrollHelper.openItem(item);
        }
    }

    /**
     * Holds the row inflated from history_header at position 0; it is never bound, since
     * onBindViewHolder only handles ItemViewHolder.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Either list may be null and then counts as empty; their elements must be EconomicEvent.
     */
    private class DiffCallback extends DiffUtil.Callback {

        private final ArrayList oldItems;
        private final ArrayList newItems;

        DiffCallback(ArrayList oldItems, ArrayList newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems != null ? oldItems.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newItems != null ? newItems.size() : 0;
        }

        /**
         * Rows count as the same event when their ids are equal; getId must not return null for
         * the old item.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((EconomicEvent)oldItems.get(oldItemPosition)).getId().equals(((EconomicEvent)newItems.get(newItemPosition)).getId());
        }

        /**
         * Contents match only when all six shown fields are equal, so a change in any of them
         * makes DiffUtil report that row as changed and it is rebound.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return (((EconomicEvent)oldItems.get(oldItemPosition)).getEvent().equals(((EconomicEvent)newItems.get(newItemPosition)).getEvent())
                && ((EconomicEvent)oldItems.get(oldItemPosition)).getCountryName().equals(((EconomicEvent)newItems.get(newItemPosition)).getCountryName())
                && ((EconomicEvent)oldItems.get(oldItemPosition)).getTime().equals(((EconomicEvent)newItems.get(newItemPosition)).getTime())
                && ((EconomicEvent)oldItems.get(oldItemPosition)).getActual().equals(((EconomicEvent)newItems.get(newItemPosition)).getActual())
                && ((EconomicEvent)oldItems.get(oldItemPosition)).getForecast().equals(((EconomicEvent)newItems.get(newItemPosition)).getForecast())
                && ((EconomicEvent)oldItems.get(oldItemPosition)).getPrevious().equals(((EconomicEvent)newItems.get(newItemPosition)).getPrevious()));
        }
    }
    
    private final StrongRecyclerView recyclerView;
    private final HistoryListener scrollHelper;
    // Position 0 holds the header row; data items start after it
    private final int headerCount = 1;
    /**
     * Supplied by the caller; the adapter adds each diff subscription to it and removes the one
     * before it.
     */
    private final CompositeDisposable subscriptions;
    private Disposable pendingDiff;
    private LayoutInflater inflater;
    /**
     * Null until the first loadItems, and getItemCount returns 0 while it is null, so not even the
     * header row is shown before then.
     */
    private ArrayList items;

    public HistoryAdapter(LayoutInflater layoutInflater, StrongRecyclerView recyclerView, HistoryListener scrollHelper, CompositeDisposable subscriptions) {
        this.inflater = layoutInflater;
        this.recyclerView = recyclerView;
        this.scrollHelper = scrollHelper;
        this.subscriptions = subscriptions;
    }

    /**
     * Maps an adapter position to a list index by subtracting the header; for example, position 1
     * gives index 0, so pos must be at least 1.
     */
    private EconomicEvent getItem(int pos) {
        return (EconomicEvent) items.get(pos - headerCount);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            int type = getItemViewType(position);
            // Only data rows, type 1, are bound here. After the priority switch, an empty actual,
            // forecast or previous value is shown as "-".
            if (type == 1) {
                ((HistoryAdapter.ItemViewHolder) holder).titleView.setText(getItem(position).getEvent());
                if (((HistoryAdapter.ItemViewHolder) holder).subtitleView != null) {
                    ((HistoryAdapter.ItemViewHolder) holder).subtitleView.setText(getItem(position).getCountryName());
                }
                ((HistoryAdapter.ItemViewHolder) holder).timeView.setText(AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", getItem(position).getTime()));
                // Priority is a string: "3", "2" and "1" each pick a status text and icon. Any
                // other value sets neither, so valueView and statusIcon keep what they held
                // before.
                switch (getItem(position).getPriority()) {
                    case "3":
                        ((HistoryAdapter.ItemViewHolder) holder).valueView.setText(IdResourcesC.status_3);
                        if (((HistoryAdapter.ItemViewHolder) holder).statusIcon != null) {
                            ((HistoryAdapter.ItemViewHolder) holder).statusIcon.setImageResource(DrawableIds.ic_status_3);
                        }
                        break;
                    case "2":
                        ((HistoryAdapter.ItemViewHolder) holder).valueView.setText(IdResourcesC.status_2);
                        if (((HistoryAdapter.ItemViewHolder) holder).statusIcon != null) {
                            ((HistoryAdapter.ItemViewHolder) holder).statusIcon.setImageResource(DrawableIds.ic_status_2);
                        }
                        break;
                    case "1":
                        ((HistoryAdapter.ItemViewHolder) holder).valueView.setText(IdResourcesC.status_1);
                        if (((HistoryAdapter.ItemViewHolder) holder).statusIcon != null) {
                            ((HistoryAdapter.ItemViewHolder) holder).statusIcon.setImageResource(DrawableIds.ic_status_1);
                        }
                        break;
                }
                ((HistoryAdapter.ItemViewHolder) holder).valueView2.setText(!getItem(position).getActual().equals("") ? getItem(position).getActual() : "-");
                ((HistoryAdapter.ItemViewHolder) holder).valueView3.setText(!getItem(position).getForecast().equals("") ? getItem(position).getForecast() : "-");
                ((HistoryAdapter.ItemViewHolder) holder).valueView4.setText(!getItem(position).getPrevious().equals("") ? getItem(position).getPrevious() : "-");
                AppUtils.setFlagImage(getItem(position).getCountryCode(), ((HistoryAdapter.ItemViewHolder) holder).thumb);
                ((HistoryAdapter.ItemViewHolder) holder).setClickListener(getItem(position), scrollHelper);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Every type other than 1, which means only position 0, gets the header layout.
        if (viewType != 1) {
            View header = inflater.inflate(IdResourcesB.history_header, parent, false);
            return new HistoryAdapter.FooterViewHolder(header);
        }
        View row = inflater.inflate(IdResourcesB.item_history, parent, false);
        return new HistoryAdapter.ItemViewHolder(row);
    }

    /**
     * Empties the held list in place and removes its rows below the header; a diff not yet applied
     * is dropped, and the next loadItems diffs against this emptied list.
     */
    public void clearItems() {
        if (pendingDiff != null)
            subscriptions.remove(pendingDiff);
        if (items != null) {
            // The size is read before clearing, so for 5 items rows 1 to 5 are removed and the
            // header at 0 stays.
            int count = items.size();
            items.clear();
            notifyItemRangeRemoved(headerCount, count);
        }
    }

    /**
     * Counts events only, without the header row; for example, 4 items give 4 here but 5 from
     * getItemCount.
     */
    public int getDataCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void loadItems(ArrayList items) {
        // On the first load the diff runs against this empty list, so every new event is
        // dispatched as an insert.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            subscriptions.remove(pendingDiff);
        // The callback holds the current list reference and the new one. A diff that is dropped
        // before it finishes never reaches applyItems.
        pendingDiff = Observable
                .just(new DiffCallback(this.items, items))
                .map(callback -> {
                    // calculateDiff runs on the computation thread and reads both lists there.
                    return DiffUtil.calculateDiff(((DiffUtil.Callback) callback));
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    applyItems(items, ((DiffUtil.DiffResult) result));
                }, throwable -> Logger.logException(((Throwable) throwable)));
        subscriptions.add(pendingDiff);
    }

    private void applyItems(ArrayList items, DiffUtil.DiffResult result) {
        boolean changed = false;
        int oldSize = this.items == null ? 0 : this.items.size();
        // For example, going from 0 items to 12 sets changed, but replacing 12 items with 12
        // others does not.
        if (oldSize != (items == null ? 0 : items.size())) {
            changed = true;
        }
        // The new list is in place before the updates are dispatched, so rows rebound during the
        // dispatch read the new data.
        this.items = items;
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() != null) {
                Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
                // The same adapter is passed twice; PositionMapper shifts each diff position by
                // one, so list index 0 updates adapter row 1.
                result.dispatchUpdatesTo(new PositionMapper(this, this));
                // Restoring the state saved before the dispatch keeps the scroll position where it
                // was instead of following inserted or removed rows.
                recyclerView.getLayoutManager().onRestoreInstanceState(listState);
            }
        }
        if (changed) {
            // Called only when the number of events differs; onItemsUpdated follows after every
            // applied diff.
            scrollHelper.onItemCountChanged();
        }
        scrollHelper.onItemsUpdated();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // One extra row for the header; for example, 4 events give 5 rows.
        return items.size() + headerCount;
    }

    @Override
    public long getItemId(int i) {
        return getItem(i - headerCount).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0), and every other position is an event row (type 1).
        if (position == 0) {
            return 0;
        }
        return 1;
    }

}
