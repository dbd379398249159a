/*
 * Connects the video list view to the presenter. User actions in onRetry and onLoadMore go to the
 * PresenterActions scope. ScreenActions callbacks from that scope are posted with runOnUi before
 * they touch the VideoListView host.
 */
package app.ui.videolist;

import app.ui.videolist.contract.AnalVideoListPresenter;
import app.ui.videolist.contract.PresenterActions;
import app.ui.videolist.contract.ScreenActions;
import app.ui.videolist.contract.VideoListView;

import ui.presenter.BasePresenter;

import java.util.ArrayList;

public class VideoListScreen extends BasePresenter implements AnalVideoListPresenter, ScreenActions {
    @Override
    public void onCreate() {

    }

    private void hideContent() {
        ((VideoListView) getHost()).hideContent();
    }

    /**
     * setEmptyState is called on every update, whether the page is appended or replaces the list.
     */
    private void updateVideos(boolean empty, boolean append, ArrayList videos) {
        ((VideoListView) getHost()).setEmptyState(empty);
        // append adds the page to what is shown; otherwise the list is replaced, as after refresh.
        if (append) {
            ((VideoListView) getHost()).appendVideos(videos);
        } else {
            ((VideoListView) getHost()).setVideos(videos);
        }
    }

    @Override
    public void onRetry() {
        ((PresenterActions) getScope()).refresh();
    }

    @Override
    public void showError(final int id) {
        runOnUi(() -> {
            showErrorMessage(id);
        });
    }

    private void showErrorMessage(int id) {
        ((VideoListView) getHost()).showErrorMessage(id);
    }

    @Override
    public void showEmpty() {
        runOnUi(() -> {
            // An empty first page only hides the content, and no list update is made.
            hideContent();
        });
    }

    @Override
    public void onLoadMore() {
        ((PresenterActions) getScope()).loadMore();
    }

    @Override
    public void showVideos(ArrayList videos, boolean append, boolean empty) {
        runOnUi(() -> {
            updateVideos(empty, append, videos);
        });
    }
}
