/*
 * Shows a list of items as rows of code, name and formatted amount, and updates it by diffing
 * instead of rebinding everything. setItems sends a new list through an RxJava pipeline.
 * prepareItems copies and formats the items, DiffCallback compares them with the current rows, and
 * DiffUtil computes the changes on a computation thread. applyDiff then installs the list on the
 * main thread and notifies the ListCallback. setAccount has to be called before a non-empty list
 * arrives, because formatting reads the account price.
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

import app.callback.ListCallback;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.Item;
import app.util.AppUtils;
import app.util.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter3 extends RecyclerView.Adapter {
    /**
     * Null until the first setItems. Only applyDiff replaces it, on the main thread, and
     * getItemCount counts null as zero rows.
     */
    private List<Item> items;
    /**
     * Its price is the base for every row's formatted amount. It is read only when the incoming
     * list has at least one item.
     */
    private Item account;

    private final StrongRecyclerView recyclerView;
    /**
     * May be passed as null. onCreateViewHolder then creates it from the parent's context on first
     * use.
     */
    private LayoutInflater inflater;
    private final ListCallback changeListener;
    /**
     * Supplied by the caller. Each update subscription is added here, so disposing the container
     * cancels updates still in flight.
     */
    private final CompositeDisposable disposables;
    /**
     * Subscription of the most recent setItems call. It is kept so that a later call can cancel
     * it.
     */
    private Disposable pendingUpdate;

    public ItemListAdapter3(LayoutInflater inflater,
                            StrongRecyclerView recyclerView,
                            ListCallback changeListener,
                            CompositeDisposable disposables) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.changeListener = changeListener;
        this.disposables = disposables;
    }

    /**
     * prepareItems runs only when the chain is subscribed, which subscribeOn in setItems moves to
     * the computation scheduler.
     */
    private Single<List<Item>> buildItemsSingle(final List<Item> newItems) {
        return Single.create(emitter -> prepareItems(newItems, emitter));
    }

    private Item getItem(int index) {
        return items.get(index);
    }

    /**
     * Pairs the list shown now with the prepared one. `items` is read when this step runs, not
     * when setItems was called.
     */
    private SingleSource<DiffCallback> computeDiff(List<Item> newItems) {
        return Single.just(new DiffCallback(items, newItems));
    }

    /**
     * calculateDiff can be costly on long lists, so it runs before observeOn, off the main thread.
     * The result travels with the list it was computed for, so applyDiff installs exactly that
     * list.
     */
    private static Pair<DiffUtil.DiffResult, List<Item>> computeDiffPair(DiffCallback callback) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        return new Pair<>(diffResult, callback.getNewItems());
    }

    private void applyDiff(Pair<DiffUtil.DiffResult, List<Item>> data) {
        // Set before dispatching, because the notify calls issued by dispatchUpdatesTo make
        // RecyclerView query getItemCount and bind rows from the new list.
        items = data.second;

        // Keep the scroll position while the diff is dispatched
        if (((recyclerView != null) && (recyclerView.getLayoutManager() != null))) {
            final Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            data.first.dispatchUpdatesTo(this);
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

        if (changeListener != null) {
            changeListener.onListUpdated();
        }
    }

    /**
     * A null or empty input produces an empty list, so the diff then removes every shown row.
     */
    private void prepareItems(List<Item> newItems, SingleEmitter<List<Item>> emitter) {

        List<Item> itemsList = new ArrayList<>();

        if ((newItems != null) && (newItems.size() > 0)) {
            final int size = newItems.size();

            for (int i = 0; i < size; i++) {
                itemsList.add(newItems.get(i).copy());
            }
        }


        for (Item i : itemsList) {
            // Each item's amount is formatted against the account price and stored on the copy,
            // which the DiffCallback and bindItem compare and show later.
            i.setFormattedAmount(AppUtils.formatScaledAmount("1", account.getPrice(), i.getPrice()));
        }

        // Emits even when the list is empty, so an empty update still reaches applyDiff.
        emitter.onSuccess(itemsList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        final ItemListAdapter3.ItemViewHolder holder = (ItemListAdapter3.ItemViewHolder) viewHolder;
        bindItem(holder, position);
    }

    public void setItems(final List<Item> newItems) {
        // On the first call the diff starts from zero rows, so every new item is dispatched as an
        // insertion.
        if (items == null) {
            items = new ArrayList<>();
        }

        // A newer list replaces any update not yet applied, so each diff starts from the shown rows
        if (pendingUpdate != null) {
            // CompositeDisposable.remove also disposes what it removes, so the superseded pipeline
            // stops before it reaches applyDiff.
            disposables.remove(pendingUpdate);
        }

        // Copies and diffs the new items in the background, then applies the diff on the main thread
        pendingUpdate = buildItemsSingle(newItems)
                .flatMap(this::computeDiff)
                .map(ItemListAdapter3::computeDiffPair)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ItemListAdapter3.this::applyDiff, Logger::logException);
        disposables.add(pendingUpdate);
    }

    /**
     * An empty or null formatted amount shows as "-". For example "12.50" is shown as it is, while
     * "" replaces the value with "-".
     */
    public void bindItem(final ItemViewHolder holder, int position) {

        holder.titleText.setText(getItem(position).getCode());
        holder.subtitleText.setText(getItem(position).getName());

        if (getItem(position).getFormattedAmount() != null) {
            holder.valueText.setText(getItem(position).getFormattedAmount());
        }

        if (getItem(position).getFormattedAmount() == null || getItem(position).getFormattedAmount().equals("")) {
            holder.valueText.setText("-");
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }

        // The view type is the layout resource returned by getItemViewType, so it is inflated
        // directly.
        final View articleView = inflater.inflate(i, viewGroup, false);

        return new ItemViewHolder(articleView);
    }

    public void setAccount(Item account) {
        this.account = account;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Holds the three text views of a row, looked up once when the holder is created so binding
     * does not search the view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleText;
        TextView subtitleText;
        TextView valueText;

        ItemViewHolder(View view) {
            super(view);
            itemView = view;

            titleText = view.findViewById(IdResources.title_text);
            subtitleText = view.findViewById(IdResources.subtitle_text);
            valueText = view.findViewById(IdResources.value_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row type, and its value doubles as the layout to inflate.
        return IdResourcesB.item_layout;
    }

    /**
     * Rows are matched by code and redrawn only when the code or the formatted amount changes. For
     * example, old codes [A,B] and new codes [B,C] give one removal of A and one insertion of C. B
     * is kept, and it is rebound only if its amount differs.
     */
    private class DiffCallback extends DiffUtil.Callback {
        private final List<Item> oldItems;
        private final List<Item> newItems;

        DiffCallback(List<Item> oldItems, List<Item> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return (oldItems != null) ? oldItems.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return (newItems != null) ? newItems.size() : 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Compares only what bindItem shows besides the name, so a change in name alone
            // triggers no rebind.
            return oldItems.get(oldItemPosition).getFormattedAmount().equals(newItems.get(newItemPosition).getFormattedAmount()) && oldItems.get(oldItemPosition).getCode().equals(newItems.get(newItemPosition).getCode());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The code is the row identity. If codes are duplicated, DiffUtil may pair the rows
            // differently from their order.
            return (oldItems.get(oldItemPosition).getCode().equals(newItems.get(newItemPosition).getCode()));
        }


        public List<Item> getNewItems() {
            return newItems;
        }
    }
}
