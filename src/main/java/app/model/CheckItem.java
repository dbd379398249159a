package app.model;

/** A key with its display name and whether it is ticked, as the multi-select lists show it. */
public class CheckItem {
    private final String key;
    private final String name;
    private boolean checked;

    public CheckItem(String key, String name, boolean checked) {
        this.key = key;
        this.name = name;
        this.checked = checked;
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
