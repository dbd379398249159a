package app.article.contract;

/** The article's host activity: its title, the favourite state, and the image viewer. */
public interface InfoRouter {
    void displayName(String name);

    void showSaved(boolean saved);

    void openImage(String url);
}
