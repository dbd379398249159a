/*
 * Shows FeedItem rows grouped under date header rows, followed by a single footer row until the
 * end of the feed is reached. submitItems replaces the whole feed, and each date group gets its
 * own header. appendItems adds a page after the newest queued list and inserts headers only where
 * the date changes from that list's last row. Both paths build the list on the main thread and
 * store it in pendingItems. DiffUtil then compares it against items on the computation scheduler.
 * Back on the main thread, applyDiff swaps items and dispatches the updates, but only if that list
 * is still pendingItems.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.core.AdapterUpdateCallback;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.dates.FixDatesCallbacks;
import app.model.FeedItem;
import app.util.AppUtils;
import app.util.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

public class PagedListAdapter extends RecyclerView.Adapter
{
    /**
     * Rows currently on screen, header rows included; only applyDiff replaces it. It stays null
     * until the first diff is applied, and getItemCount reports 0 until then.
     */
    private List items;
    // The newest queued list, which the next page builds on; only touched on the main thread.
    private List pendingItems;
    /**
     * While false, getItemCount adds one footer row, and getItemViewType reports it at index
     * items.size().
     */
    private boolean endReached=false;
    /**
     * May be passed as null; onCreateViewHolder then creates it from the parent's context.
     */
    private LayoutInflater inflater;
    private final StrongRecyclerView recyclerView;
    private final FixDatesCallbacks loadListener;
    private final CompositeDisposable subscriptions;

    public PagedListAdapter(LayoutInflater inflater, StrongRecyclerView recyclerView, FixDatesCallbacks loadListener, CompositeDisposable subscriptions) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.loadListener = loadListener;
        this.subscriptions = subscriptions;
    }

    /**
     * Returns a new list with a header FeedItem before each run of equal display dates. When a
     * fresh list has dates A, A, B, the result is [hA, A1, A2, hB, B1]. For a page (isFresh
     * false), the first row is compared with the last row of pendingItems instead. If pendingItems
     * ends in date B and the page holds B3, C1, the result is [B3, hC, C1]. A null or empty input
     * is returned as given.
     */
    private List withHeaders(List in, boolean isFresh){
        if(in == null || in.size()== 0) {

            return in;
        }
        List out = new ArrayList();

        if(isFresh) {
            for (int i=0;i<in.size();i++) {
                // for first fresh item show always header. Else show only if it is not part of the current group
                if(i == 0 || !((FeedItem) in.get(i)).getDisplayDate().equals(((FeedItem) out.get(out.size() - 1)).getDisplayDate())) {
                    out.add(new FeedItem(((FeedItem) in.get(i)).getDisplayDate()));
                    out.add(((FeedItem) in.get(i)));
                }else{
                    out.add(((FeedItem) in.get(i)));
                }
            }


        }else{
            // With no queued list there is nothing to compare the page with, and it is returned
            // without any headers.
            if(pendingItems==null || pendingItems.size()==0){
                return in;
            }

            for (int i=0;i<in.size();i++) {
                // for first incoming item show always header.
                // Else show only if it is not part of the current group
                if(i == 0) {
                    if(!((FeedItem) pendingItems.get(pendingItems.size() - 1)).getDisplayDate()
                            .equals(((FeedItem) in .get(i)).getDisplayDate())) {
                        out.add(new FeedItem(((FeedItem) in .get(i)).getDisplayDate()));
                        out.add(((FeedItem) in .get(i)));
                    }else{
                        out.add(((FeedItem) in .get(i)));
                    }

                }else if(!((FeedItem) in.get(i)).getDisplayDate().equals(((FeedItem) out.get(out.size() - 1)).getDisplayDate())) {
                    out.add(new FeedItem(((FeedItem) in .get(i)).getDisplayDate()));
                    out.add(((FeedItem) in .get(i)));
                }else{
                    out.add(((FeedItem) in .get(i)));
                }
            }
        }

        return out;
    }

    //asynchronously processes the list of items and adds header items
    private Single headersAsync(List incoming, boolean ifFresh){
        // Single.create does the work on the subscribing thread. Both callers subscribe on the
        // main thread, so pendingItems is read there.
        return Single.create(emitter -> emitHeaders(incoming,ifFresh, emitter));
    }

    /**
     * Valid only for positions below items.size(); the footer position has no item.
     */
    private FeedItem getItem(int position)
    {
        return (FeedItem)items.get(position);
    }

    //asynchronously appends the list of items  to existing list
    private Single appendAsync(List incoming){
        return Single.create(emitter -> emitAppended(incoming, emitter));
    }

    private ItemDiffCallback diffAgainst(List incoming){
        // The old side is this.items as read when the map step runs.
        return new ItemDiffCallback(this.items, incoming);
    }

    static private Pair computeDiff(ItemDiffCallback it){
        // The new list travels next to the result so that applyNewest can check whether it is
        // still the newest queued list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(it);
        return new Pair(result, it.getNewList());
    }

    private ItemDiffCallback diffAgainstCopy(List incoming){
        // Builds the same callback as diffAgainst; the append path uses this one.
        return new ItemDiffCallback(this.items, incoming);
    }

    static private Pair computeDiffCopy(ItemDiffCallback it){
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(it);
        return new Pair(result, it.getNewList());
    }

    private void emitHeaders(List incoming, boolean ifFresh, SingleEmitter emitter ){
        List newList = withHeaders(incoming, ifFresh);
        // Emits withHeaders' result as it is, including a null or empty input.
        emitter.onSuccess(newList);
    }

    private  void emitAppended(List incoming, SingleEmitter emitter){


        // Copy, so the newest queued list stays untouched while the combined list becomes the new
        // side.
        List combined = pendingItems == null ? new ArrayList() : new ArrayList(pendingItems);

        combined.addAll(incoming);
        emitter.onSuccess(combined);
    }

    // Only the newest queued list is applied; its diff was taken against the rows shown.
    private void applyNewest(Pair result){
        // This is a reference check, not equals. A later submitItems or appendItems has already
        // replaced pendingItems, so its result supersedes this one.
        if(result.second==pendingItems)
            applyDiff(result);
    }

    private void applyDiff(Pair result){
        // Items are swapped before the updates are dispatched, so the binds that the updates
        // trigger read the new rows.
        this.items=(List)result.second;
        if(recyclerView!=null && recyclerView.getLayoutManager()!=null) {

            // Saving the layout state and restoring it after dispatch keeps the scroll position
            // when rows are inserted above it. Without a layout manager, items still change but
            // nothing is notified.
            Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();

            ((DiffUtil.DiffResult)result.first).dispatchUpdatesTo(new AdapterUpdateCallback(this));

            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

        // Called after every applied diff, whether or not updates were dispatched.
        if(this.loadListener!=null)
            this.loadListener.onItemsUpdated();

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh2, int i) {
        // Each branch checks both the holder class and the view type; the footer holder gets no
        // binding. Price and payout are both formatted with the payout currency.
        if (vh2 instanceof HeaderViewHolder) {
            if (getItemViewType(i) == 0) {
                HeaderViewHolder vh = (HeaderViewHolder) vh2;
                vh.titleView.setText(getItem(i).getDisplayDate());


            }
        }
        if (vh2 instanceof ItemViewHolder) {
            if (getItemViewType(i) == 1) {

                ItemViewHolder vh = (ItemViewHolder) vh2;
                vh.titleView.setText(AppUtils.fromHtml(getItem(i).getCompany()));
                vh.leftText.setText(vh.itemView.getResources().getString(IdResourcesC.value_with_unit, getItem(i).getPrice(), getItem(i).getPayoutCurrency()));
                vh.rightText.setText(vh.itemView.getResources().getString(IdResourcesC.value_with_unit, getItem(i).getPayout(), getItem(i).getPayoutCurrency()));
                vh.descriptionText.setText(getItem(i).getSymbol());

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (this.inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // Type 0 is a header, 1 is an item and 2 is the footer; any other value falls back to the
        // header layout.
        switch (type) {

            case 0: {
                View v = this.inflater.inflate(IdResourcesB.list_header, viewGroup, false);
                return new HeaderViewHolder(v);
            }
            case 1: {
                View v = this.inflater.inflate(IdResourcesB.list_item, viewGroup, false);
                return new ItemViewHolder(v);
            }

            case 2: {
                View v = this.inflater.inflate(IdResourcesB.list_footer, viewGroup, false);
                return new FooterViewHolder(v);
            }
        }
        View v = this.inflater.inflate(IdResourcesB.list_header, viewGroup, false);
        return new HeaderViewHolder(v);
    }


    /**
     * Flow: headers are added on the main thread, pendingItems is set, the diff is computed on the
     * computation scheduler, and applyNewest runs on the main thread. Errors are logged, and items
     * stay as they were.
     */
    public void submitItems(List incoming){
        subscriptions.add(headersAsync(incoming,true)
                .doOnSuccess(it->pendingItems=(List) it)
                .observeOn(Schedulers.computation())
                .map(it->diffAgainst((List) it))
                .map(it->computeDiff((ItemDiffCallback) it))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it->applyNewest((Pair) it),err->Logger.logException((Throwable) err)));
    }

    public void appendItems(List incoming){

        // A null or empty page means no more pages. setEndReached removes the footer row.
        if(incoming==null||incoming.size()==0) {
            setEndReached(true);
            return;
        }

        // Unlike submitItems, the page is joined onto a copy of pendingItems before it is stored,
        // so the diff covers the whole combined list.
        subscriptions.add(headersAsync(incoming,false)
                .flatMap(it->appendAsync((List) it))
                .doOnSuccess(it->pendingItems=(List) it)
                .observeOn(Schedulers.computation())
                .map(it->diffAgainstCopy((List) it))
                .map(it->computeDiffCopy((ItemDiffCallback) it))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it->applyNewest((Pair) it),err->Logger.logException((Throwable) err)));

    }

    public boolean isEndReached()
    {
        return endReached;
    }


    public void setEndReached(boolean isFinished)
    {
        // Only on a false to true change with the footer shown is notifyItemRemoved called, with items.size(), the
        // footer's index.
        if (!endReached && isFinished && this.items != null) {
            // Turning endReached back from true to false calls no insert notification here.
            notifyItemRemoved(this.items.size());
        }
        endReached = isFinished;
    }

    @Override
    public int getItemCount() {
        // With 10 rows and the end not reached, this returns 11; the extra row is the footer.
        if(this.items == null){
            return 0;
        }
        int s = items.size();
        return endReached ? s :(s + 1);
    }

    @Override
    public long getItemId(int i){
        // The id is the FeedItem's own hashCode.
        return getItem(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() exists only while the footer is counted. Every other position is a
        // header when its FeedItem type is 0, and an item row otherwise.
        if (!this.endReached && position == items.size()) {
            return 2;
        }
        if ( getItem(position).getType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

   /**
    * Finds its views once, by id, in the inflated list_item layout.
    */
   static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView leftText;
        TextView rightText;
       TextView titleView;
       TextView descriptionText;
        View itemView;
        ProgressBar progressBar;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            titleView= itemView.findViewById(IdResources.title);
            leftText=itemView.findViewById(IdResources.left_value);
            rightText=itemView.findViewById(IdResources.right_value);
            descriptionText=itemView.findViewById(IdResources.description);
            progressBar = itemView.findViewById(IdResources.progress);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

       TextView titleView;
        View itemView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            titleView= itemView.findViewById(IdResources.title);

        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Two headers match when their dates are equal. Two item rows match by id and have equal
     * contents when company, symbol, payout and price are all equal. A header never matches an
     * item row. A null list counts as size 0, so the first diff after a null items list is all
     * insertions.
     */
    private class  ItemDiffCallback extends DiffUtil.Callback{
        private final List oldList;
        private final List newList;

        ItemDiffCallback(List oldList, List newList){
            this.oldList=oldList;
            this.newList=newList;
        }
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if ( ((FeedItem)oldList.get(oldItemPosition)).getType() == 0 &&  ((FeedItem)newList.get(newItemPosition)).getType() == 0) {
                return  ((FeedItem)oldList.get(oldItemPosition)).getDisplayDate().equals(((FeedItem)newList.get(newItemPosition)).getDisplayDate());
            } else {
                if (!( ((FeedItem) oldList.get(oldItemPosition)).getType() == 1 &&  ((FeedItem) newList.get(newItemPosition)).getType() == 1)) { // if not item at all
                    return false;
                } else {

                    return ( ((FeedItem) oldList.get(oldItemPosition)).getCompany().equals(((FeedItem) newList.get(newItemPosition)).getCompany())
                            &&  ((FeedItem) oldList.get(oldItemPosition)).getSymbol().equals(((FeedItem) newList.get(newItemPosition)).getSymbol())
                            &&  ((FeedItem) oldList.get(oldItemPosition)).getPayout().equals(((FeedItem) newList.get(newItemPosition)).getPayout())
                            &&  ((FeedItem) oldList.get(oldItemPosition)).getPrice().equals(((FeedItem) newList.get(newItemPosition)).getPrice()));

                }
            }

        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if ( ((FeedItem)oldList.get(oldItemPosition)).getType() == 0 &&  ((FeedItem)newList.get(newItemPosition)).getType() == 0) {
                return  ((FeedItem)oldList.get(oldItemPosition)).getDisplayDate().equals(((FeedItem)newList.get(newItemPosition)).getDisplayDate());
            } else {
                if (!( ((FeedItem) oldList.get(oldItemPosition)).getType() == 1 &&  ((FeedItem) newList.get(newItemPosition)).getType() == 1)) { // if not item at all
                    return false;
                } else {

                    return (((FeedItem) oldList.get(oldItemPosition)).getId().equals(((FeedItem) newList.get(newItemPosition)).getId()));


                }
            }
        }

        @Override
        public int getOldListSize() {
            return oldList!=null?oldList.size():0;
        }

        @Override
        public int getNewListSize() {
            return newList!=null?newList.size():0;
        }

        public List getNewList() {
            return newList;
        }
    }
}
