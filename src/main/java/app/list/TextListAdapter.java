/*
 * Shows TextItem rows, with the date as the label and the rate as the value. setItems cancels any
 * diff still in flight, computes a new DiffUtil diff against the current rows on the computation
 * scheduler, and applies it on the main thread. clear empties the rows in place and cancels the
 * pending diff. Both methods share pendingDiff through the CompositeDisposable.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.TextItem;
import app.util.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

public class TextListAdapter extends RecyclerView.Adapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable subscriptions;
    /**
     * The last diff subscription created by setItems. It stays assigned after it completes, and
     * removing a finished one from the composite has no further effect.
     */
    private Disposable pendingDiff;


    public TextListAdapter(LayoutInflater inflater, StrongRecyclerView recyclerView, CompositeDisposable subscriptions) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.subscriptions = subscriptions;
    }

    private TextItem getItem(int position) {
        return (TextItem) items.get(position);
    }

    private void applyResult(ArrayList incoming, DiffUtil.DiffResult result) {
        this.items = incoming;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            result.dispatchUpdatesTo(this);
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        bindItem((TextViewHolder) vh, i);
    }

    /**
     * Empties the list in place and tells the view; a diff not yet applied is dropped.
     */
    public void clear() {
        if (pendingDiff != null)
            subscriptions.remove(pendingDiff);
        if (this.items != null) {
            int count = this.items.size();
            // The list is emptied in place, so the object identity of items is kept. With an empty
            // list the count is 0 and the notified range is empty.
            this.items.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    public void bindItem(TextViewHolder vh, int i) {
        vh.titleView.setText(getItem(i).getDate());
        vh.subtitleView.setText(getItem(i).getRate());
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (this.inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        return new TextViewHolder(inflater.inflate(type, viewGroup, false));
    }


    public void setItems(ArrayList incoming) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            subscriptions.remove(pendingDiff);
        // The callback captures this.items at call time. For example, with items [d1, d2] and
        // incoming [d2, d3], DiffUtil reports d1 removed and d3 inserted.
        pendingDiff = Observable.just(new TextDiffCallback(this.items, incoming))
                .map(it -> DiffUtil.calculateDiff((DiffUtil.Callback) it))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> applyResult(incoming, (DiffUtil.DiffResult) it), err -> Logger.logException((Throwable) err));
        subscriptions.add(pendingDiff);

    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the text_item layout, whose resource id doubles as the view type passed
        // to onCreateViewHolder.
        return IdResourcesB.text_item;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        View itemView;

        TextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(IdResources.label);
            subtitleView = itemView.findViewById(IdResources.value);
        }
    }

    private class TextDiffCallback extends DiffUtil.Callback {
        private final ArrayList oldList;
        private final ArrayList newList;

        TextDiffCallback(ArrayList oldList, ArrayList newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            // Same-date rows count as unchanged only when their rate strings are equal.
            return (((TextItem) oldList.get(oldItemPosition)).getRate().equals(((TextItem) newList.get(newItemPosition)).getRate()));


        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // The date identifies a row, so two items with the same date are treated as the same
            // row.
            return (((TextItem) oldList.get(oldItemPosition)).getDate().equals(((TextItem) newList.get(newItemPosition)).getDate()));

        }

        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }
    }
}
