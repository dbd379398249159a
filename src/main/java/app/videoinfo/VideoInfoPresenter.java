/*
 * Holds the current VideoAnalyticsItem and drives the view. loadItem either reuses the item it was
 * given or asks the VideoInfoSource scope to fetch it by id. The fetcher's setResult and showError
 * calls come back here and are forwarded to the view on the UI thread through runOnUi.
 * Playback-stop and fullscreen-exit requests from the view go to the VideoInfoNavigator model.
 */
package app.videoinfo;

import app.contract.VideoInfoActions;
import app.contract.VideoInfoNavigator;
import app.contract.VideoInfoResultListener;
import app.contract.VideoInfoSource;
import app.contract.VideoInfoView;
import app.model.VideoAnalyticsItem;
import app.model.VideoDetailResult;
import app.res.Strings;
import ui.presenter.BasePresenter;

public class VideoInfoPresenter extends BasePresenter implements VideoInfoActions, VideoInfoResultListener {
    private VideoAnalyticsItem item;

    private void showErrorOnView(int error) {
        ((VideoInfoView)this.getHost()).showErrorMessage(error);
    }

    private void showLoadedItem(VideoDetailResult result) {
        // Only status 1 shows the stored item. Any other status shows the loading error.
        if (result.getStatus() == 1) {
            ((VideoInfoView)this.getHost()).showItem(this.item);
        } else {
            ((VideoInfoView)this.getHost()).showErrorMessage(Strings.error_loading);
        }
    }

    @Override
    public void onFullscreenExited() {
        ((VideoInfoNavigator)this.getModel()).exitFullscreenMode();
    }

    @Override
    public void loadItem() {
        // An item with a non-empty id and a non-empty thumbnail URL counts as preloaded. It is
        // wrapped in a status-1 result and shown without a request. A missing item, id or URL, an
        // empty id, or an empty URL all lead to fetchItem.
        if (this.item != null && this.item.getId() != null && this.item.getThumbUrl() != null && !this.item.getId().equals("")) {
            if (this.item.getThumbUrl().equals("")) {
                this.fetchItem();
            } else {
                VideoDetailResult data = new VideoDetailResult();
                data.setStatus(1);
                data.video = this.item;
                this.setResult(data);
            }
        } else {
            this.fetchItem();
        }

    }

    @Override
    public VideoAnalyticsItem getItem() {
        return this.item;
    }

    @Override
    public void fetchItem() {
        // Without an item or id there is nothing to request, so the loading error is shown
        // instead. An empty id still reaches fetchVideoInfo.
        if (this.item != null && this.item.getId() != null) {
            ((VideoInfoSource)this.getScope()).fetchVideoInfo(this.item.getId());
        } else {
            this.showError(Strings.error_loading);
        }

    }

    @Override
    public void showError(int error) {
        this.runOnUi(() -> this.showErrorOnView(error));
    }

    @Override
    public void stopPlayback() {
        ((VideoInfoNavigator)this.getModel()).stopPlayer();
    }

    public void setItem(VideoAnalyticsItem item) {
        this.item = item;
    }

    @Override
    public void setResult(VideoDetailResult result) {
        // The item is replaced before the UI step is posted, so showLoadedItem and getItem see the
        // new value. Results whose status isn't 1 replace it too.
        this.item = result.video;
        this.runOnUi(() -> this.showLoadedItem(result));
    }
}
