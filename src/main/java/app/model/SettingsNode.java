package app.model;

/** A home tab (or settings entry): its type, icon, title and flags; a group (type 16) holds children. */
public class SettingsNode {
    private final int type;
    private final int iconRes;
    private final int titleRes;
    private final int flags;
    private SettingsNode[] children = new SettingsNode[0];

    public SettingsNode(int type, int iconRes, int titleRes, int flags) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.flags = flags;
    }

    public int getType() { return type; }
    public int getIconRes() { return iconRes; }
    public int getTitleRes() { return titleRes; }
    public int getFlags() { return flags; }
    public SettingsNode[] getChildren() { return children; }
}
