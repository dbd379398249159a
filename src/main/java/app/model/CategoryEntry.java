package app.model;

/**
 * A row of the region list (app.list.CategoryListAdapter): id -1 is the section header, 9 the
 * custom selection, 1 to 8 the region presets; selected marks the preset in use.
 */
public class CategoryEntry {
    public String title;
    public String subtitle;
    public int id;
    public int level;
    public boolean selected;

    public CategoryEntry(String title, String subtitle, int id, int level) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.level = level;
    }

    public CategoryEntry(String title, int id) {
        this(title, null, id, 0);
    }
}
