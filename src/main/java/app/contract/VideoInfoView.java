package app.contract;

import app.model.VideoAnalyticsItem;

/** The video screen (VideoInfoFragment), as VideoInfoPresenter drives it. */
public interface VideoInfoView {

    void showItem(VideoAnalyticsItem item);

    void showErrorMessage(int messageId);
}
