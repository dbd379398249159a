package app.ui.videolist.contract;

/** What VideoListScreen asks of its scope (VideoListPresenter): the first page again, or the next one. */
public interface PresenterActions {

    void refresh();

    void loadMore();
}
