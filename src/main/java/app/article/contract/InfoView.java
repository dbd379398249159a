package app.article.contract;

import app.model.TradeSignal;

/** The article screen (ArticleFragment). */
public interface InfoView {
    void showInfo(TradeSignal info);

    void showError(int messageId);

    /** Opens the analysis's chart in MetaTrader on the given server. */
    void openLink(String server);
}
