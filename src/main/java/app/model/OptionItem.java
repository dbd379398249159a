package app.model;

/** A choice in a single-select list: its key, label and whether it is the selected one. */
public class OptionItem {
    private final String key;
    private final String value;
    private boolean selected;

    public OptionItem(String key, String value, boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
