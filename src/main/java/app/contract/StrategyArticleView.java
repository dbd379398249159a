package app.contract;

import app.model.VideoDetail;

/** The strategy article screen as its presenter drives it. */
public interface StrategyArticleView {
    void showStrategyInfo(VideoDetail info);

    void showError(int message);
}
