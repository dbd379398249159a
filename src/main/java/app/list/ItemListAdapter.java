/*
 * Backs a RecyclerView of StrategyItem rows followed, until paging ends, by one loading footer
 * row. submitItems records the list as latestItems and computes a DiffUtil diff against the shown
 * items on the computation scheduler. On the main thread it hands that diff to applyDiffResult,
 * which swaps items, dispatches the updates while keeping the scroll state, and notifies the
 * StrategiesListStateView. loadMore appends a page to latestItems (or items) through mergeItems
 * and feeds the result back into submitItems; an empty page instead sets endReached and drops the
 * footer. getItemCount and getItemViewType both derive the footer position from items.size() and
 * endReached.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdapterUpdateCallback;
import app.core2.IdResources;
import app.core2.LayoutIds;
import app.core2.StringIds;
import app.model.StrategyItem;
import app.strategies.StrategiesListStateView;
import app.util.Logger;

import com.wellelia.main.code.views.StrongRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private final StrongRecyclerView recyclerView;
    private final StrategiesListStateView callback;
    /**
     * The list currently displayed; it is null until the first submitItems call, and getItemCount
     * reports 0 while it is null.
     */
    private List items;
    /**
     * The newest list passed to submitItems, which may not be applied yet; mergeItems builds on
     * it, and the diff subscriber compares against it to drop stale diffs.
     */
    private List latestItems;
    /**
     * While false, one extra footer row sits at index items.size().
     */
    private boolean endReached = false;
    /**
     * Supplied by the caller, which decides when the diff and merge subscriptions added here are
     * disposed.
     */
    private final CompositeDisposable disposables;

    public ItemListAdapter(StrategiesListStateView callback, StrongRecyclerView recyclerView, LayoutInflater inflater, CompositeDisposable allDisposables) {
        this.callback = callback;
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.disposables = allDisposables;
    }

    private StrategyItem getItem(int i) {
        return (StrategyItem) items.get(i);
    }

    /**
     * Defers the merge until subscription and emits the merged list; the diff itself is computed
     * later, in submitItems.
     */
    private Single createDiffSingle(List list) {
        return Single.create(emitter -> mergeItems(list, emitter));
    }

    private void applyDiffResult(List newItems, DiffUtil.DiffResult diffResult) {
        int size;
        int i;
        List list = items;
        int oldSize = list == null ? 0 : list.size();
        if (newItems == null) {
            i = 0;
        } else {
            i = newItems.size();
        }

        // Acts as a flag. updateDivider fires only when the count differs, while
        // onListUpdated fires on every apply.
        size = oldSize != i ? 1 : 0;
        // Assigned before dispatching so the adapter already reports the new list while the
        // notifications are handled.
        items = newItems;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {

            // Keep the scroll position while the diff is dispatched.
            Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
            diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(this));

            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }

        if (size != 0) {
            callback.updateDivider();
        }
        // onListUpdated runs even when no layout manager was present and nothing was dispatched.
        callback.onListUpdated();
    }

    /**
     * Builds on the latest submitted list, or this.items when there is none. A null list makes the
     * copy throw, and the Single then reports the error.
     */
    private void mergeItems(List items, SingleEmitter emitter) {
        // Copies rather than appending in place, so latestItems is never mutated; for latestItems
        // [A, B] and a page [C] the emitted list is [A, B, C].
        List list = new ArrayList(latestItems != null ? latestItems : this.items);
        list.addAll(items);

        emitter.onSuccess(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only item rows are bound; the footer keeps its inflated layout.
        if (viewHolder instanceof ItemViewHolder && getItemViewType(i) == 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.titleView.setText(getItem(i).getTitle());
            // The text is the detailsLabel string, a colon and two spaces, then the first
            // timeframe, or a dash when getTimeframes() is empty; timeframes {H1, D1} end the text
            // in H1.
            StringBuilder builder = new StringBuilder()
                    .append(itemViewHolder.subtitleView.getContext().getResources().getString(StringIds.detailsLabel))
                    .append(":  ").append(getItem(i).getTimeframes().length > 0 ? getItem(i).getTimeframes()[0] : "-");
            itemViewHolder.subtitleView.setText(builder);
            // The listener is reset on every bind, so a recycled holder opens the item now at its
            // position.
            itemViewHolder.bindClick(getItem(i), callback);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor may receive a null inflater, so one is created from the parent's context
        // on first use.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // View type 1 is the footer; every other type inflates an item row.
        if (viewType != 1) {
            return new ItemViewHolder(inflater.inflate(LayoutIds.strategyItem, parent, false));
        }
        return new LoadingViewHolder(inflater.inflate(LayoutIds.loadingItem, parent, false));
    }

    public void submitItems(List newItems) {
        // Guarantees a non-null old list for the diff and a non-null base for mergeItems before
        // anything has been shown.
        if (items == null) {
            items = new ArrayList();
        }
        // Set before the async work starts, so any earlier diff still in flight fails the identity
        // check below and is discarded.
        latestItems = newItems;

        // The diff is computed on Schedulers.computation() and applied on AndroidSchedulers.mainThread(). A failure is only logged
        // and leaves items unchanged.
        disposables.add(Observable.just(new DiffCallback(items, newItems))
                .map(diffCallback -> DiffUtil.calculateDiff((DiffUtil.Callback) diffCallback))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diffResult -> {
                            // Only the most recent submission is applied.
                            if (newItems == latestItems) {
                                applyDiffResult(newItems, (DiffUtil.DiffResult) diffResult);
                            }
                        },
                        throwable -> Logger.logException((Throwable) throwable)));
    }

    /**
     * A null or empty page ends paging through setEndReached, which notifies the footer removal.
     */
    public void loadMore(List list) {
        if (list == null || list.size() == 0) {
            setEndReached(true);
            return;
        }
        // The merge runs on the main thread and its result goes through submitItems, so the next
        // loadMore builds on it even before its diff is applied; merge errors are only printed.
        disposables.add(
                createDiffSingle(list)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultItems -> submitItems((List) resultItems)
                                , throwable -> ((Throwable) throwable).printStackTrace()));
    }

    public boolean isEndReached() {
        return endReached;
    }

    public void setEndReached(boolean endReached) {
        // Only the change from false to true sends a notification; clearing the flag changes
        // getItemCount without notifying.
        if (!this.endReached && endReached) {
            if (items != null) {
                // The loading footer sits right after the last item.
                notifyItemRemoved(this.items.size());
            }
        }
        this.endReached = endReached;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        int count = items.size();
        // With 10 items and paging open this returns 11, and the footer is position 10.
        return endReached ? count : count + 1;
    }

    @Override
    public long getItemId(int i) {
        // The id is the item's hashCode, so items with equal hash codes share an id.
        return getItem(i).hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        // Matches the footer index that getItemCount adds; every other position is an item row.
        if (!endReached && i == items.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Compares the two list snapshots captured in submitItems; either one may be null and then
     * counts as empty.
     */
    private class DiffCallback extends DiffUtil.Callback {
        private final List oldItems;
        private final List newItems;

        DiffCallback(List list, List list2) {
            this.oldItems = list;
            this.newItems = list2;
        }

        @Override
        public boolean areContentsTheSame(int i, int i2) {
            // Contents match when getState() is equal. The old item's state must be non-null.
            return ((StrategyItem) oldItems.get(i)).getState().equals(((StrategyItem) newItems.get(i2)).getState());
        }

        @Override
        public boolean areItemsTheSame(int i, int i2) {
            // Rows are the same item only when both title and id are equal; the old item's title
            // and id must be non-null.
            return ((StrategyItem) oldItems.get(i)).getTitle().equals(((StrategyItem) newItems.get(i2)).getTitle()) && ((StrategyItem) oldItems.get(i)).getId().equals(((StrategyItem) newItems.get(i2)).getId());
        }

        @Override
        public int getNewListSize() {
            List list = newItems;

            return list != null ? list.size() : 0;
        }

        @Override
        public int getOldListSize() {
            List list = oldItems;

            return list != null ? list.size() : 0;
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        AppCompatTextView subtitleView;
        ProgressBar progressBar;
        View rootView;

        ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(IdResources.strategyTitle);
            subtitleView = itemView.findViewById(IdResources.strategySubtitle);
            progressBar = itemView.findViewById(IdResources.strategyProgress);
        }

        /**
         * Clicks are ignored when no StrategiesListStateView was given.
         */
        private static void onItemClick(StrategiesListStateView catalogStateView, StrategyItem item, View view) {
            if (catalogStateView != null) {
                catalogStateView.openStrategy(item);
            }
        }

        void bindClick(StrategyItem item, StrategiesListStateView catalogStateView) {
            rootView.setOnClickListener(view -> onItemClick(catalogStateView, item, view));
        }
    }

    /**
     * Holds the footer view; it has no fields, and onBindViewHolder leaves it untouched.
     */
    static class LoadingViewHolder extends  RecyclerView.ViewHolder {

        LoadingViewHolder(View view) {
            super(view);
        }

    }
}
