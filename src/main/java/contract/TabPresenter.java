package contract;

import app.model.SettingsNode;

/** A multi-page tab's presenter: its pages' nodes and which one is selected. */
public interface TabPresenter {
    SettingsNode[] getItems();

    int getSelectedIndex();

    void setSelectedIndex(int index);

    /** The selected page's tab type. */
    int getSelectedTabId();

    void updateView();
}
