package app.contract;

import app.model.VideoDetailResult;

/** What VideoInfoFetcher reports to its model (VideoInfoPresenter), from its request thread. */
public interface VideoInfoResultListener {

    void setResult(VideoDetailResult result);

    void showError(int messageId);
}
