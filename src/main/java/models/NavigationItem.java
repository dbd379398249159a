package models;

/**
 * An item of com.wellelia.main.code.views.CHBottomNavigationView: its id (the page index, or 999
 * for "more"), icon drawable and title string.
 */
public class NavigationItem {
    private final int id;
    private final int icon;
    private final int title;

    public NavigationItem(int id, int icon, int title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() { return id; }
    public int getIcon() { return icon; }
    public int getTitle() { return title; }
}
