/*
 * Shows VideoAnalyticsItem rows with a thumbnail, title, pair and date range, followed by a footer
 * row until the end is reached. setItems diffs each new list against the current rows on the
 * computation scheduler and applies only the newest list on the main thread. addItems first joins
 * a page onto latestItems, the newest list, on the main thread, then hands the result to setItems.
 * The thumbnail size is chosen once in the constructor from the screen width, and every applied
 * update is reported to the listener through onListUpdated.
 */
package app.list;

import android.os.Parcelable;
import android.text.TextUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;
import com.squareup.picasso.Picasso;

import app.contract.ListDataAdapter;
import app.core.AdapterUpdateCallback;
import app.core.ImageTarget;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.VideoAnalyticsItem;
import app.util.AppUtils;
import app.util.Logger;
import app.video.EmptyStateListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter implements ListDataAdapter {
    private List items;
    private boolean endReached = false;
    private LayoutInflater inflater;
    private final StrongRecyclerView recyclerView;
    private final EmptyStateListener clickListener;
    private final CompositeDisposable subscriptions;
    /**
     * Kept for screens narrower than 320 px, where no branch below matches.
     */
    private String thumbQuality="mqdefault";
    // The newest list passed to setItems; only touched on the main thread.
    private List latestItems;


    public VideoListAdapter(LayoutInflater inflater, StrongRecyclerView recyclerView,
                            EmptyStateListener clickListener, CompositeDisposable subscriptions) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        this.subscriptions = subscriptions;
        // Screen width converted to pixels. For example, 1080 px is at least 600 but below 1100,
        // so sddefault is chosen.
        int widthInpx= AppUtils.dpToPx(AppUtils.getScreenWidthDp());
        if(widthInpx>=1100) {
            thumbQuality="maxresdefault";
        }else if(widthInpx>=600){
            thumbQuality="sddefault";
        }else if(widthInpx>=480){
            thumbQuality="hqdefault";
        }else if(widthInpx>=320){
            thumbQuality="mqdefault";
        }

    }

    private VideoAnalyticsItem getItem(int position) {
        return (VideoAnalyticsItem) items.get(position);
    }

    //asynchronously merges the list of items to existing list
    private Single mergeAsync(List incoming) {
        return Single.create(emitter -> mergeItems(incoming, emitter));
    }

    /**
     * Items are swapped before dispatch so rebinds read the new rows. The layout state is saved
     * and restored around dispatch to keep the scroll position.
     */
    private void applyResult(ArrayList incoming,DiffUtil.DiffResult result) {
        this.items = incoming;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {

            Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            result.dispatchUpdatesTo(new AdapterUpdateCallback(this));
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

        if (this.clickListener != null)
            this.clickListener.onListUpdated();
    }

    private void mergeItems(List incoming, SingleEmitter emitter) {
        // Needs setItems to have run first so that latestItems is set; new ArrayList(null) throws
        // a NullPointerException.
        List merged = new ArrayList(latestItems);
        merged.addAll(incoming);
        emitter.onSuccess(merged);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh2, int i) {

        if (vh2 instanceof VideoViewHolder) {
            if (getItemViewType(i) == 1) {

                VideoViewHolder vh = (VideoViewHolder) vh2;
                vh.titleView.setText(AppUtils.htmlToString(getItem(i).getTitle()));
                vh.subtitleView.setText(AppUtils.htmlToString(getItem(i).getPair()));
                // Both dates are converted from the pattern yyyy-MM-dd HH:mm:ss to d MMM yyyy and
                // joined by a spaced em dash.
                vh.datesView.setText(AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMM yyyy",
                        getItem(i).getDateFrom())
                                + "   \u2014   "
                                + AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMM yyyy",
                                getItem(i).getDateTo()));


                // A non-empty thumbUrl only enables loading. The image URL itself is built from
                // the video id and thumbQuality.
                if(!(getItem(i).getThumbUrl()==null || getItem(i).getThumbUrl().equals(""))) {
                    ImageTarget imTarget = new ImageTarget().into( vh.thumbnailView)
                            .setPlaceholderResource(DrawableIds.placeholder)
                            .setErrorResource(DrawableIds.placeholder);
                    String webUrl="https://img.youtube.com/vi/"+ getItem(i).getVideoId() +"/"+thumbQuality+".jpg";
                    // Picasso loads the image resized to 320×180 dp and center-cropped into the
                    // holder's target. The placeholder shows while loading and on error.
                    Picasso.get()
                            .load(webUrl)
                            .resize(AppUtils.dpToPx(320),AppUtils.dpToPx(180))
                            .centerCrop()
                            .into(imTarget);

                } else {
                    vh.thumbnailView.setImageResource(DrawableIds.placeholder);
                }

                // The click listener is bound on every bind, so a recycled holder opens the item
                // it currently shows.
                vh.bindClickListener( getItem(i), this.clickListener);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (this.inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // Type 2 is the footer; every other type inflates a video row.
        switch (type) {

            case 2: {
                View v = this.inflater.inflate(IdResourcesB.list_footer, viewGroup, false);
                return new VideoFooterViewHolder(v);
            }
            default: {
                View v = this.inflater.inflate(IdResourcesB.video_item, viewGroup, false);
                return new VideoViewHolder(v);
            }
        }
    }


    @Override
    public boolean isEndReached() {
        return this.endReached;
    }

    @Override
    public void addItems(ArrayList incoming) {
        // A null or empty page sets endReached through setEndReached, which also removes the footer.
        if (incoming == null || incoming.size() == 0) {
            setEndReached(true);
            return;
        }
        // The merged list goes to setItems, which diffs it against items as they stand at that
        // moment. It is merged on the main thread, onto the newest list, so a page still being
        // diffed is kept.
        subscriptions.add(mergeAsync(incoming)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> setItems((ArrayList) it), err -> ((Throwable) err).printStackTrace()));
    }

    @Override
    public void setItems(ArrayList incoming) {
        // On success incoming becomes items; on error only a log is written and items stay as they
        // were.
        // Only the newest list is applied, so each applied diff starts from the rows shown.
        latestItems = incoming;
        subscriptions.add(Observable.just(new VideoDiffCallback(this.items, incoming))
                .map(it -> DiffUtil.calculateDiff((DiffUtil.Callback) it))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> { if (incoming == latestItems) applyResult(incoming, (DiffUtil.DiffResult) it); }, err -> Logger.logException((Throwable) err)));
    }

    @Override
    public void setEndReached(boolean isFinished) {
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
        if (this.items == null) {
            return 0;
        }
        int s = items.size();
        // With 10 rows and the end not reached, this returns 11; the extra row is the footer.
        return endReached ? s : (s + 1);
    }

    @Override
    public long getItemId(int i) {
        // The id is the VideoAnalyticsItem's own hashCode.
        return getItem(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the footer index returns 2; every other position is a video row.
        if (!this.endReached && position == items.size()) {
            return 2;
        }
        return 1;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView subtitleView;
        TextView datesView;
        View itemView;
        ProgressBar progressBar;
        FrameLayout container;
        ImageView thumbnailView;
        ImageView badgeView;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            container= itemView.findViewById(IdResources.container);
            titleView = itemView.findViewById(IdResources.video_title);
            subtitleView = itemView.findViewById(IdResources.subtitle);
            datesView = itemView.findViewById(IdResources.dates);
            thumbnailView = itemView.findViewById(IdResources.thumbnail);
            badgeView = itemView.findViewById(IdResources.badge);
            progressBar = itemView.findViewById(IdResources.progress);
        }

        void bindClickListener(VideoAnalyticsItem videoItem, EmptyStateListener listener)
        {
            // Calling this again replaces the container's previous listener.
            container.setOnClickListener(el->onContainerClick(listener, videoItem, el));
        }

        private static void onContainerClick(EmptyStateListener listener,
                                             VideoAnalyticsItem info, View el) {
            // With no listener, a click does nothing.
            if(listener != null) {
                listener.openVideoAnalytics(info);
            }
        }
    }

    static class VideoFooterViewHolder extends RecyclerView.ViewHolder {

        VideoFooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Rows match by id. Contents compare the title, thumbUrl, dateFrom and dateTo;
     * TextUtils.equals lets thumbUrl be null on either side. A null old list, as on the first
     * setItems, counts as size 0, so every row is inserted.
     */
    private class VideoDiffCallback extends DiffUtil.Callback {
        private final List oldList;
        private final List newList;

        VideoDiffCallback(List oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {


            return (((VideoAnalyticsItem) oldList.get(oldItemPosition)).getTitle().equals(((VideoAnalyticsItem) newList.get(newItemPosition)).getTitle())
                    && TextUtils.equals(((VideoAnalyticsItem) oldList.get(oldItemPosition)).getThumbUrl(), ((VideoAnalyticsItem) newList.get(newItemPosition)).getThumbUrl())
                    && ((VideoAnalyticsItem) oldList.get(oldItemPosition)).getDateFrom().equals(((VideoAnalyticsItem) newList.get(newItemPosition)).getDateFrom())
                    && ((VideoAnalyticsItem) oldList.get(oldItemPosition)).getDateTo().equals(((VideoAnalyticsItem) newList.get(newItemPosition)).getDateTo()));


        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return (((VideoAnalyticsItem) oldList.get(oldItemPosition)).getId().equals(((VideoAnalyticsItem) newList.get(newItemPosition)).getId()));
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
