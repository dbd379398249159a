/*
 * Shows SignalListItem rows grouped under date header rows, with a footer row after the last row
 * until the end of the list is marked, and opens analytics for a row when it is tapped. New data
 * comes in through setItems, which rebuilds every header for a full replace, or addItems, which
 * appends a page and joins it to the last date group on screen. Both run header insertion and a
 * DiffUtil diff on the computation scheduler, then apply the result on the main thread, where the
 * items field is swapped and changes are dispatched while the layout manager's scroll state is
 * saved and restored. Every pipeline is added to the caller's CompositeDisposable, and a
 * SignalListListener, when present, is told after each applied update.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.ListDataAdapter;
import app.core.AdapterUpdateCallback;
import app.core2.Color2;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.favorites.FavoritesCallbacks;
import app.model.SignalListItem;
import app.signals.SignalListListener;
import app.util.AppUtils;
import app.util.Logger;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.views.StrongRecyclerView;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter implements ListDataAdapter<SignalListItem> {

    /**
     * Supplied by the caller; every pipeline is added here, so disposing it stops pending results
     * from reaching this adapter.
     */
    private final CompositeDisposable disposables;
    /**
     * The last setItems pipeline, kept so the next setItems can remove it from disposables before
     * it is applied.
     */
    private Disposable pendingDiff;
    /**
     * Supplies the context for the colors in initColors and the layout manager whose scroll state
     * is saved around each dispatched update; it must be non-null when a constructor runs.
     */
    private final StrongRecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * Set only by the first constructor; it gets row clicks and the list update callbacks.
     */
    private SignalListListener listener;
    /**
     * Set only by the second constructor; it gets row clicks and nothing else.
     */
    private FavoritesCallbacks clickListener;
    /**
     * Header rows and item rows in display order; null until the first diff is applied, and
     * replaced with another list rather than changed in place.
     */
    private ArrayList<SignalListItem> items;
    /**
     * While false, one extra footer position follows the rows; setEndReached turns it true, for
     * example when addItems receives an empty page.
     */
    private boolean endReached = false;

    /**
     * Title colors picked by a row's direction index, read once from resources at construction.
     */
    private int colorHigh;
    private int colorMid;
    private int colorLow;

    /**
     * Diffs two row lists that already contain header rows; the old list is the adapter's current
     * items and the new one is handed on with the result.
     */
    private class ItemDiffCallback extends DiffUtil.Callback {

        private final ArrayList<SignalListItem> oldList;
        private final ArrayList<SignalListItem> newList;

        ItemDiffCallback(ArrayList<SignalListItem> oldList, ArrayList<SignalListItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents: a header is unchanged when its date is equal, an item row when title, date
            // and time are all equal; a header and an item are never equal.
            if (oldList.get(oldItemPosition).getRowType() == 0 && newList.get(newItemPosition).getRowType() == 0) {
                return oldList.get(oldItemPosition).getDate().equals(newList.get(newItemPosition).getDate());
            } else if (oldList.get(oldItemPosition).getRowType() == 1 && newList.get(newItemPosition).getRowType() == 1) {
                return oldList.get(oldItemPosition).getTitle().equals(newList.get(newItemPosition).getTitle()) &&
                        oldList.get(oldItemPosition).getDate().equals(newList.get(newItemPosition).getDate()) &&
                        oldList.get(oldItemPosition).getTime().equals(newList.get(newItemPosition).getTime());
            } else {
                return false;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity: headers are keyed by date and item rows by getItemId, so a header and an
            // item never count as the same row and a change of type is a remove plus an insert.
            if (oldList.get(oldItemPosition).getRowType() == 0 && newList.get(newItemPosition).getRowType() == 0) {
                return oldList.get(oldItemPosition).getDate().equals(newList.get(newItemPosition).getDate());
            } else if (oldList.get(oldItemPosition).getRowType() == 1 && newList.get(newItemPosition).getRowType() == 1) {
                return oldList.get(oldItemPosition).getItemId().equals(newList.get(newItemPosition).getItemId());
            } else {
                return false;
            }
        }

        /**
         * Lets computeDiffResult pass the new list along with its diff, so the list that was
         * diffed is exactly the one applyDiffResult installs.
         */
        public ArrayList<SignalListItem> getNewList() {
            return this.newList;
        }

    }

    /**
     * Views for an item row; bindClick runs on every bind, so a recycled row's click always
     * carries the id of the row now shown.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title;
        TextView subtitle;
        TextView date;
        TextView amount;
        TextView divider;
        ProgressBar progress;

        ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(IdResources.title);
            subtitle = itemView.findViewById(IdResources.subtitle);
            date = itemView.findViewById(IdResources.date);
            amount = itemView.findViewById(IdResources.amount);
            divider = itemView.findViewById(IdResources.divider);
            progress = itemView.findViewById(IdResources.progress);
        }

        /**
         * Each listener present is called with the same id; each constructor sets only one of
         * them.
         */
        private static void onRowClick(SignalListListener listener, String seriesId, FavoritesCallbacks favoritesListener, View v) {
            if (listener != null) {
                listener.openAnalytics(seriesId);
            }
            if (favoritesListener != null) {
                favoritesListener.openAnalytics(seriesId);
            }
        }

        void bindClick(String seriesId, SignalListListener listener, FavoritesCallbacks favoritesListener) {
            root.setOnClickListener(v -> onRowClick(listener, seriesId, favoritesListener, v));
        }

    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(IdResources.title);
        }

    }

    /**
     * The footer gets no bound data; its layout is shown as inflated while endReached is false.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        View root;

        FooterViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }

    }

    /**
     * For signal lists: clicks go to the SignalListListener, which also gets onItemCountChanged
     * and onListUpdated after each applied diff.
     */
    public ItemAdapter(LayoutInflater inflater, StrongRecyclerView recyclerView, SignalListListener listener, CompositeDisposable disposables) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.disposables = disposables;

        initColors();
    }

    /**
     * For favorites: only row clicks are reported, through FavoritesCallbacks; no list update
     * callbacks are made.
     */
    public ItemAdapter(LayoutInflater inflater, StrongRecyclerView recyclerView, FavoritesCallbacks clickListener, CompositeDisposable disposables) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        this.disposables = disposables;

        initColors();
    }

    // Puts a header row before each run of items of the same group; when appending,
    // the first new item continues the last group of the current list if it matches.
    private ArrayList<SignalListItem> insertHeaders(final ArrayList<SignalListItem> newItems, boolean isNewInstance) {

        // Null or empty input is returned as is, without headers.
        if (newItems == null || newItems.size() == 0) {
            return newItems;
        }

        ArrayList<SignalListItem> updatedItems = new ArrayList<>();

        // Full replace: a header goes before the first item and before each item whose date
        // differs from the previous row's. Dates D1, D1, D2 become header D1, item, item, header
        // D2, item.
        if (isNewInstance) {
            for (int i = 0; i < newItems.size(); i++) {
                // The last added row is either a header built from a date or an item, and both
                // carry a date, so the comparison works for either.
                if (i == 0 || !newItems.get(i).getDate().equals(updatedItems.get(updatedItems.size() - 1).getDate())) {
                    updatedItems.add(new SignalListItem(newItems.get(i).getDate()));
                    updatedItems.add(newItems.get(i));
                } else {
                    updatedItems.add(newItems.get(i));
                }
            }
        } else if (items == null || items.size() == 0) {
            // Appending onto a null or empty list returns the page as is, with no header rows
            // added.
            return newItems;
        } else {
            // Append: the first new item skips its header when its date equals the last row on
            // screen. Example: the screen ends with an item dated D2 and the page has dates D2,
            // D3, giving item, header D3, item.
            for (int i = 0; i < newItems.size(); i++) {
                if (i == 0 && items.get(items.size() - 1).getDate().equals(newItems.get(i).getDate())) {
                    updatedItems.add(newItems.get(i));
                } else if (i == 0 || !newItems.get(i).getDate().equals(updatedItems.get(updatedItems.size() - 1).getDate())) {
                    updatedItems.add(new SignalListItem(newItems.get(i).getDate()));
                    updatedItems.add(newItems.get(i));
                } else {
                    updatedItems.add(newItems.get(i));
                }
            }
        }

        return updatedItems;
    }

    /**
     * The diff runs inside the Single, so it happens on the scheduler the chain subscribes on; the
     * result is paired with the new list.
     */
    private Single computeDiffSingle(final ItemDiffCallback callback) {
        return Single.create(emitter -> computeDiffResult(callback, (SingleEmitter) emitter));
    }

    /**
     * Defers insertHeaders until subscription, so it runs on the computation scheduler and reads
     * items there.
     */
    private Single buildMergedSingle(final ArrayList<SignalListItem> newItems, boolean isNewInstance) {
        return Single.create(emitter -> emitMerged(newItems, isNewInstance, (SingleEmitter) emitter));
    }

    private SignalListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Emits a copy of the current items with the headed page appended; the current list itself is
     * not changed.
     */
    private Single appendItems(final ArrayList<SignalListItem> newItems) {
        return Single.create(emitter -> emitAppended(newItems, (SingleEmitter) emitter));
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the row count is the footer, which getItemCount only exposes
        // while endReached is false. Row type 0 is a header, and every other row type is drawn as
        // an item.
        if (position >= items.size()) {
            return 2;
        } else {
            if (getItem(position).getRowType() == 0) {
                return 0;
            } else if (getItem(position).getRowType() == 1) {
                return 1;
            }
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Unknown view types fall through to the header layout.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(inflater.inflate(IdResourcesB.listItem, parent, false));
            case 2:
                return new FooterViewHolder(inflater.inflate(IdResourcesB.listFooter, parent, false));
            case 0:
            default:
                return new HeaderViewHolder(inflater.inflate(IdResourcesB.listHeader, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class and the row type must both agree before data is bound; the footer
        // holder matches neither branch.
        if (holder instanceof HeaderViewHolder) {
            if (getItemViewType(position) == 0) {
                ((HeaderViewHolder) holder).title.setText(getItem(position).getDate());
            }
        }
        if (holder instanceof ItemViewHolder) {
            if (getItemViewType(position) == 1) {
                ((ItemViewHolder) holder).title.setText(AppUtils.htmlToString(getItem(position).getTitle()));
                ((ItemViewHolder) holder).date.setText(getItem(position).getTime());
                ((ItemViewHolder) holder).amount.setText(getItem(position).getPair());

                // An empty short text hides both the subtitle and the divider; visibility is only
                // set when it differs from the current state.
                if (!getItem(position).getShortText().equals("")) {
                    ((ItemViewHolder) holder).subtitle.setText(getItem(position).getShortText());
                    if (((ItemViewHolder) holder).subtitle.getVisibility() != View.VISIBLE) {
                        ((ItemViewHolder) holder).subtitle.setVisibility(View.VISIBLE);
                    }
                    if (((ItemViewHolder) holder).divider.getVisibility() != View.VISIBLE) {
                        ((ItemViewHolder) holder).divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (((ItemViewHolder) holder).subtitle.getVisibility() != View.GONE) {
                        ((ItemViewHolder) holder).subtitle.setVisibility(View.GONE);
                    }
                    if (((ItemViewHolder) holder).divider.getVisibility() != View.GONE) {
                        ((ItemViewHolder) holder).divider.setVisibility(View.GONE);
                    }
                }

                switch (getItem(position).getDirectionIndex()) {
                    case "0":
                        ((ItemViewHolder) holder).title.setTextColor(this.colorLow);
                        break;
                    case "1":
                        ((ItemViewHolder) holder).title.setTextColor(this.colorMid);
                        break;
                    case "2":
                        ((ItemViewHolder) holder).title.setTextColor(this.colorHigh);
                        break;
                }
                ((ItemViewHolder) holder).bindClick(getItem(position).getItemId(), listener, clickListener);
            }
        }
    }

    private ItemDiffCallback createDiff(ArrayList<SignalListItem> newItems) {
        return new ItemDiffCallback(items, newItems);
    }

    private ItemDiffCallback createReplaceDiff(ArrayList<SignalListItem> newItems) {
        return new ItemDiffCallback(items, newItems);
    }

    /**
     * Reads only the callback's two lists, which is why the new list travels inside the callback
     * rather than being read from the adapter.
     */
    private static void computeDiffResult(ItemDiffCallback callback, SingleEmitter emitter) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        Pair<DiffUtil.DiffResult, ArrayList<SignalListItem>> pair = new Pair<>(result, callback.getNewList());
        emitter.onSuccess(pair);
    }

    private void emitMerged(ArrayList<SignalListItem> newItems, boolean isNewInstance, SingleEmitter emitter) {
        ArrayList<SignalListItem> merged = insertHeaders(newItems, isNewInstance);
        emitter.onSuccess(merged);
    }

    private void emitAppended(ArrayList<SignalListItem> newItems, SingleEmitter emitter) {
        ArrayList<SignalListItem> merged = items == null ? new ArrayList<>() : new ArrayList<>(items);
        merged.addAll(newItems);
        emitter.onSuccess(merged);
    }

    private void applyDiffResult(Pair<DiffUtil.DiffResult, ArrayList<SignalListItem>> pair) {
        // Sizes are compared before items is replaced, with null counted as 0, so the first
        // non-empty list counts as a change in row count.
        boolean changedRows = (items == null ? 0 : items.size()) != (pair.second == null ? 0 : pair.second.size());
        // items must hold the new list before dispatch, because the notify calls make RecyclerView
        // bind rows from the current list.
        items = pair.second;

        // Keep the scroll position while the diff is dispatched
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            pair.first.dispatchUpdatesTo(new AdapterUpdateCallback(this));
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

        // onItemCountChanged fires only when the row count changed, for example 10 rows becoming
        // 15 after a page; onListUpdated fires after every applied diff.
        if (listener != null) {
            if (changedRows) {
                listener.onItemCountChanged();
            }
            listener.onListUpdated();
        }
    }

    @Override
    public boolean isEndReached() {
        return endReached;
    }

    @Override
    public void addItems(ArrayList<SignalListItem> newItems) {
        // An empty page marks the end of the list
        if (newItems == null || newItems.size() == 0) {
            setEndReached(true);
            return;
        }
        // Page pipeline: add headers in append mode, append the result to a copy of the current
        // rows, then diff the current rows against that copy. With 20 rows on screen and a 10 item
        // page in a new date, the diff sees 20 old rows and 31 new ones.
        disposables.add(buildMergedSingle(newItems, false)
                .flatMap(merged -> appendItems((ArrayList<SignalListItem>) merged))
                .map(replaceDiff -> createReplaceDiff((ArrayList<SignalListItem>) replaceDiff))
                .flatMap(diffCallback -> computeDiffSingle((ItemDiffCallback) diffCallback))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diffResult -> applyDiffResult((Pair<DiffUtil.DiffResult, ArrayList<SignalListItem>>) diffResult),
                        err -> Logger.logException((Throwable) err)));
    }

    @Override
    public void setItems(ArrayList<SignalListItem> newItems) {
        // On a full replace, headers are rebuilt from scratch before diffing. An empty list diffs
        // every row away.
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            disposables.remove(pendingDiff);
        // createDiff pairs the current rows as the old side with the freshly headed list as the
        // new side, so the whole list is diffed rather than just appended.
        pendingDiff = buildMergedSingle(newItems, true)
                .map(merged -> createDiff((ArrayList<SignalListItem>) merged))
                .flatMap(diffCallback -> computeDiffSingle((ItemDiffCallback) diffCallback))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diffResult -> applyDiffResult((Pair<DiffUtil.DiffResult, ArrayList<SignalListItem>>) diffResult),
                        err -> Logger.logException((Throwable) err));
        disposables.add(pendingDiff);
    }

    @Override
    public void setEndReached(boolean reached) {
        // notifyItemRemoved is called only on the false-to-true change while the footer shows. At that moment,
        // items.size() is the footer's position.
        if (!endReached && reached) {
            if (items != null) {
                notifyItemRemoved(items.size());
            }
        }
        endReached = reached;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            // While more pages may come, one extra position holds the footer: 25 rows give a count
            // of 26.
            return !endReached ? items.size() + 1 : items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    private void initColors() {
        // Night mode picks a different mid color; the high and low colors are the same in both
        // modes.
        colorHigh = ContextCompat.getColor(recyclerView.getContext(), Color2.high);
        colorMid = !MainApp.Companion.isNightMode() ? ContextCompat.getColor(recyclerView.getContext(), Color2.mid) :
                ContextCompat.getColor(recyclerView.getContext(), Color2.midAlt);
        colorLow = ContextCompat.getColor(recyclerView.getContext(), Color2.low);
    }

}
