package app.article.contract;

/** Fetches one analysis by its id (AnalInfoPresenter). */
public interface InfoInteractor {
    void requestAnalInfo(String key);
}
