package app.contract;

/** The screen that holds the strategy article, and opens what it links to (its images). */
public interface ArticleHost {
    void openArticle(String key);
}
