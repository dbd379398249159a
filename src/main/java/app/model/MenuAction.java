/*
 * Describes one menu entry that carries either a value string or a Handler to run; the four public
 * constructors fill different subsets and all delegate to the private one, the only place fields
 * are set.
 */
package app.model;

import android.content.Context;

/** A menu entry: a title (or string key), what it opens (a value or a handler), its type, icon name and action id. */
public class MenuAction {
    /** Runs the entry's own action. */
    public interface Handler {
        void handle(Context context);
    }

    private final String title;
    private final String value;
    private final Handler handler;
    private final int type;
    private final String iconName;
    private final int actionId;

    /**
     * An entry with neither value nor handler, identified by its action id alone.
     */
    public MenuAction(String title, int type, String iconName, int actionId) {
        this(title, null, null, type, iconName, actionId);
    }

    /**
     * A value entry with no action id, so actionId is set to -1.
     */
    public MenuAction(String title, String value, int type, String iconName) {
        this(title, value, null, type, iconName, -1);
    }

    public MenuAction(String title, String value, int type, String iconName, int actionId) {
        this(title, value, null, type, iconName, actionId);
    }

    /**
     * A handler entry: value stays null and actionId is -1, so the kind shows in which of value
     * and handler is non-null.
     */
    public MenuAction(String title, Handler handler, int type, String iconName) {
        this(title, null, handler, type, iconName, -1);
    }

    private MenuAction(String title, String value, Handler handler, int type, String iconName, int actionId) {
        this.title = title;
        this.value = value;
        this.handler = handler;
        this.type = type;
        this.iconName = iconName;
        this.actionId = actionId;
    }

    public String getTitle() { return title; }
    public String getValue() { return value; }
    public Handler getHandler() { return handler; }
    public int getType() { return type; }
    public String getIconName() { return iconName; }
    public int getActionId() { return actionId; }
}
