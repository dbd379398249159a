/*
 * Pairs a title resource id with its entries; getActions returns the stored array itself, not a
 * copy.
 */
package app.model;

/** A titled group of menu entries. */
public class MenuGroup {
    private final int titleRes;
    private final MenuAction[] actions;

    public MenuGroup(int titleRes, MenuAction[] actions) {
        this.titleRes = titleRes;
        this.actions = actions;
    }

    public int getTitleRes() { return titleRes; }
    public MenuAction[] getActions() { return actions; }
}
