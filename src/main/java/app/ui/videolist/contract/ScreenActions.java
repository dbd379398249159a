package app.ui.videolist.contract;

import java.util.ArrayList;

/** What VideoListPresenter reports to its model (VideoListScreen), from its request thread. */
public interface ScreenActions {

    void showError(int messageId);

    void showEmpty();

    void showVideos(ArrayList videos, boolean append, boolean empty);
}
