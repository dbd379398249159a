package app.model;

/** A video course entry: id, title, url and player. */
public class ListItem {
    private final String id;
    private final String title;
    private final String url;
    private final String player;

    public ListItem(String id, String title, String url, String player) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.player = player;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getPlayer() { return player; }

    // ui: the row number app.list.ItemListAdapter2 shows, counted from 1 in list order
    private int position;
    public void setPosition(int position) { this.position = position; }
    public int getPosition() { return position; }
}
