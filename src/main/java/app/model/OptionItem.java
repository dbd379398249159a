package app.model;

/**
 * One choice of a single-choice list (app.list.SelectableAdapter): its title (a pair name such as
 * "EUR/USD" or a single name), its code and whether it is the selected one.
 */
public class OptionItem {
    private final String title;
    private final String code;
    private boolean selected;

    public OptionItem(String title, String code, boolean selected) {
        this.title = title;
        this.code = code;
        this.selected = selected;
    }

    public String getTitle() { return title; }
    public String getCode() { return code; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
