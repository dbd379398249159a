package app.contract;

import app.model.VideoDetail;

/** The reply to StrategiesSource: the article, or the message to show. */
public interface StrategiesListener {
    void onStrategiesInfo(VideoDetail info);

    void onError(int message);
}
