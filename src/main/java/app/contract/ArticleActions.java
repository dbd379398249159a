package app.contract;

/** What the strategy article asks of its presenter. */
public interface ArticleActions {

    /** Shows the article already loaded, or loads it. */
    void retry();

    /** An image of the article was tapped: its address. */
    void openArticle(String key);

    /** Loads the article. */
    void loadStrategies();
}
