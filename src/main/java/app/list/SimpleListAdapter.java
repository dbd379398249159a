/*
 * Shows CardItem rows (holiday, exchange name and a country flag) with one view type. setItems
 * computes a DiffUtil diff between the current rows and the new list on the computation scheduler.
 * On the main thread the result is applied only if that list is still the newest one passed in.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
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
import app.model.CardItem;
import app.util.AppUtils;
import app.util.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Objects;

public class SimpleListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * The newest list passed to setItems. It is compared by reference to drop results that are out
     * of date.
     */
    private ArrayList latest;
    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable subscriptions;

    public SimpleListAdapter(StrongRecyclerView recyclerView, CompositeDisposable subscriptions) {
        this.recyclerView = recyclerView;
        this.subscriptions = subscriptions;
    }

    private CardItem getItem(int position) {
        return (CardItem) items.get(position);
    }

    /**
     * Updates go straight to this adapter. The saved layout state is restored afterwards so the
     * scroll position is kept.
     */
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
        bindItem((SimpleViewHolder) vh, i);
    }

    /**
     * The flag is set from the country code by AppUtils.setFlagImageWithSize.
     */
    public void bindItem(SimpleViewHolder vh, int i) {
        vh.titleView.setText(getItem(i).getHoliday());
        vh.subtitleView.setText(getItem(i).getExchangeName());
        AppUtils.setFlagImageWithSize(getItem(i).getCountryCode(), vh.iconView, true);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (this.inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // The view type is a layout resource id (see getItemViewType), so it is inflated directly.
        return new SimpleViewHolder(inflater.inflate(type, viewGroup, false));
    }


    public void setItems(ArrayList incoming) {
        // Starting from an empty list makes the first diff report every row as an insertion.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Only the newest list is applied, so each applied diff starts from the rows shown.
        latest = incoming;
        // The callback captures this.items as it stands at call time on the caller's thread; only
        // calculateDiff runs on the computation scheduler. Errors are logged and items stay
        // unchanged.
        subscriptions.add(Observable.just(new SimpleDiffCallback(this.items, incoming))
                .map(it -> DiffUtil.calculateDiff((DiffUtil.Callback) it))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> { if (incoming == latest) applyResult(incoming, (DiffUtil.DiffResult) it); }, err -> Logger.logException((Throwable) err)));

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
        // The id is the CardItem's own hashCode.
        return getItem(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the card_item layout, whose resource id doubles as the view type.
        return IdResourcesB.card_item;
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView subtitleView;
        View itemView;

        SimpleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(IdResources.title);
            iconView = itemView.findViewById(IdResources.icon);
            subtitleView = itemView.findViewById(IdResources.caption);
        }
    }

    private class SimpleDiffCallback extends DiffUtil.Callback {
        private final ArrayList oldList;
        private final ArrayList newList;

        SimpleDiffCallback(ArrayList oldList, ArrayList newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            // The exchange name is compared with Objects.equals, which treats two nulls as equal.
            // The other fields are compared with equals on the old item's values.
            return (((CardItem) oldList.get(oldItemPosition)).getCountryCode().equals(((CardItem) newList.get(newItemPosition)).getCountryCode())
                    && ((CardItem) oldList.get(oldItemPosition)).getDate().equals(((CardItem) newList.get(newItemPosition)).getDate())
                    && ((CardItem) oldList.get(oldItemPosition)).getHoliday().equals(((CardItem) newList.get(newItemPosition)).getHoliday())
                    && Objects.equals(((CardItem) oldList.get(oldItemPosition)).getExchangeName(), ((CardItem) newList.get(newItemPosition)).getExchangeName()));


        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Identity compares flag, value and title; contents also compare the subtitle. A change in
            // any identity field shows as a removal plus an insertion, never an in-place update.
            return (((CardItem) oldList.get(oldItemPosition)).getCountryCode().equals(((CardItem) newList.get(newItemPosition)).getCountryCode())
                    && ((CardItem) oldList.get(oldItemPosition)).getDate().equals(((CardItem) newList.get(newItemPosition)).getDate())
                    && ((CardItem) oldList.get(oldItemPosition)).getHoliday().equals(((CardItem) newList.get(newItemPosition)).getHoliday()));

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
