package app.model;

import java.util.ArrayList;

/**
 * A row of the period list (app.list.DateListAdapter): a period option (level 0), or a date row
 * (subLevel 1, id 98 start / 99 end) that an option with children shows below the list; value is
 * the date as yyyy-MM-dd, "--" when none is set.
 */
public class ChoiceItem {
    public int id;
    public String title;
    public String value;
    public int level;
    public int subLevel;
    public boolean selected;
    public ArrayList<ChoiceItem> children;

    public ChoiceItem(int id, String title, String value, int level, int subLevel) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.level = level;
        this.subLevel = subLevel;
    }

    public ChoiceItem(int id, String title, int level) {
        this(id, title, null, level, 0);
    }

    public ChoiceItem(int id, String title) {
        this(id, title, null, 0, 0);
    }
}
