package app.article.contract;

/** The article's presenter (InfoPresenter), as ArticleFragment and its host drive it. */
public interface InfoContract {
    void load();

    void displayName(String name);

    void fetchInfo();

    /** The analysis's instrument as the chart takes it: its pair, letters only. */
    String getTitle();

    void openImage(String url);
}
