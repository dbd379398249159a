package app.ui.videolist.contract;

/** The video analyses tab's presenter (VideoListScreen), as AnalVideoListView calls it. */
public interface AnalVideoListPresenter {

    void onCreate();

    void onRetry();

    void onLoadMore();
}
