package contract;

import app.model.SettingsNode;

/** A multi-page tab's view: shows its pages' nodes in its bottom bar. */
public interface TabView {
    void showItems(SettingsNode[] items);
}
