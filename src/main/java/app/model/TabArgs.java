package app.model;

/** What a configured tab is given by the branding config: the web tab's page address. */
public class TabArgs {
    private final String url;

    public TabArgs(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
