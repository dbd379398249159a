package app.contract;

import app.model.VideoAnalyticsItem;

/** The video screen's presenter (VideoInfoPresenter), as VideoInfoFragment calls it. */
public interface VideoInfoActions {

    /** Shows the item the screen was opened with, or fetches it when it is incomplete. */
    void loadItem();

    void fetchItem();

    VideoAnalyticsItem getItem();

    /** The player went fullscreen. */
    void stopPlayback();

    void onFullscreenExited();
}
