package app.article.contract;

import app.model.TradeSignal;

/** What the fetch reports: the analysis, or an error text. */
public interface InfoInteractorListener {
    void onInfoLoaded(TradeSignal info);

    void onError(int messageId);
}
