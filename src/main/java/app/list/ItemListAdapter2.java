/*
 * Shows a numbered list of ListItem rows and sends row clicks to ItemActions.playVideo. setItems
 * builds a Single that numbers the new items from 1 and pairs them with the current list for
 * DiffUtil, all on a computation thread. On the main thread, applyResult swaps the list in,
 * dispatches the updates through AdapterUpdateCallback and calls updateDivider when the count
 * changed. Adapter positions map straight to list indices, with no header row.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.core.AdapterUpdateCallback;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.items.ItemActions;
import app.model.ListItem;
import app.util.AppUtils;
import app.util.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;

public class ItemListAdapter2 extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Current list; null until setItems first runs, then replaced only by applyResult.
     */
    private ArrayList items;

    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable disposables;
    /**
     * Most recent diff subscription, removed from disposables when setItems starts a newer one.
     */
    private Disposable pendingDiff;
    private final ItemActions listener;

    public ItemListAdapter2(LayoutInflater inflater, StrongRecyclerView recyclerView, ItemActions listener, CompositeDisposable disposables) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.disposables = disposables;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView valueText;
        View itemView;

        ItemHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(IdResources.title);
            valueText = view.findViewById(IdResources.count);
        }

        void bind(ListItem listItem, ItemActions listener) {
            // The listener is set on each bind, so a recycled row reports the item it shows now.
            itemView.setOnClickListener(view -> onItemClick(listener, listItem, view));
        }

        private static void onItemClick(ItemActions listener, ListItem itemsVO, View view) {
            listener.playVideo(itemsVO);
        }
    }

    /**
     * Diff callback that also carries the new list, so toResult can return that list alongside the
     * DiffResult.
     */
    private class ItemDiffCallback extends DiffUtil.Callback {
        private final ArrayList oldItems;
        private final ArrayList newItems;

        ItemDiffCallback(ArrayList oldItems, ArrayList newItems) {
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
            // Rows with equal title, details and number count as unchanged and are not rebound.
            return ((ListItem) oldItems.get(i)).getTitle().equals(((ListItem) newItems.get(i2)).getTitle()) &&
                    ((ListItem) oldItems.get(i)).getUrl().equals(((ListItem) newItems.get(i2)).getUrl()) &&
                    ((ListItem) oldItems.get(i)).getPosition() == ((ListItem) newItems.get(i2)).getPosition();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int i, int i2) {
            // Row identity is the id, so a matching id with different contents is reported as a
            // change rather than as a removal and an insertion.
            return  ((ListItem) oldItems.get(i)).getId().equals(((ListItem) newItems.get(i2)).getId());
        }

        public ArrayList getNewItems() {
            return newItems;
        }
    }

    /**
     * Single.create defers emitResult until subscription. Because of subscribeOn in setItems, the
     * numbering and the read of items therefore happen on a computation thread, not on the
     * caller's thread.
     */
    private Single createSingle(ArrayList list) {
        return Single.create(emitter -> emitResult(list, emitter));
    }

    private ListItem getItem(int position) {
        return ((ArrayList<ListItem>) items).get(position);
    }

    /**
     * Runs inside map on the computation thread. The pair holds the DiffResult first and the new
     * list second, which is how applyResult unpacks it.
     */
    private static Pair toResult(ItemDiffCallback data) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(data);
        return new Pair<>(result, data.getNewItems());
    }

    private void applyResult(ArrayList list, Pair result) {
        // Sizes are read before items is replaced; afterwards both sides would be the new list. A
        // replacement of the same length does not fire updateDivider.
        boolean changeUpdate = (items != null ? items.size() : 0) != (list != null ? list.size() : 0);
        // result.second is the same list that was passed to setItems, carried through
        // ItemDiffCallback.
        items = (ArrayList) result.second;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Saving and restoring the layout manager state around the dispatch puts the scroll
            // position back after the row changes are applied.
            Parcelable stateBefore = recyclerView.getLayoutManager().onSaveInstanceState();
            ((DiffUtil.DiffResult) result.first).dispatchUpdatesTo(new AdapterUpdateCallback(this));
            recyclerView.getLayoutManager().onRestoreInstanceState(stateBefore);
        }
        if (changeUpdate) {
            listener.updateDivider();
        }
    }

    /**
     * Writes 1-based numbers into the new list's items in list order; for three items they become
     * 1, 2 and 3, whatever they held before. An empty list skips the loop and still yields a
     * callback.
     */
    private void emitResult(ArrayList list, SingleEmitter emitter) {
        if (list.size() > 0) {
            int i = 1;
            for (int y = 0; y < list.size(); y++, i++) {
                ((ListItem)list.get(y)).setPosition(i);
            }
        }
        // The old side is items as it stands when the Single runs; setItems has already made it
        // non-null.
        ItemDiffCallback data = new ItemDiffCallback(items, list);
        emitter.onSuccess(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    public void bindItem(ItemHolder holder, int position) {
        holder.titleText.setText(AppUtils.htmlToString(getItem(position).getTitle()));
        // The shown number is the 1-based value stored by emitResult, not the adapter position.
        holder.valueText.setText(String.valueOf(getItem(position).getPosition()));
        holder.bind(getItem(position), listener);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the layout resource returned by getItemViewType, so it is inflated directly.
        View view = inflater.inflate(viewType, parent, false);
        return new ItemHolder(view);
    }

    public void setItems(ArrayList data) {
        // A first call diffs against an empty list, so every new item is reported as inserted.
        if (items == null)
            items = new ArrayList();
        // A failure anywhere in the chain is only logged, and items and the shown rows stay as
        // they were.
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            disposables.remove(pendingDiff);
        pendingDiff = createSingle(data)
                        .map(o -> toResult((ItemDiffCallback) o))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> applyResult(data, (Pair) o), t -> Logger.logException((Throwable) t));
        disposables.add(pendingDiff);
    }

    @Override
    public int getItemCount() {
        // With no header row, the count equals the list size; null gives zero.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type, which doubles as the layout resource that
        // onCreateViewHolder inflates.
        return IdResourcesB.itemRow;
    }
}
