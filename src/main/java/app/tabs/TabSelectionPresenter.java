/*
 * Holds the tab items array and the selected index, and pushes the items to its TabView host when
 * updateView runs while the host is alive.
 */
package app.tabs;

import contract.TabPresenter;
import contract.TabView;

import app.model.SettingsNode;

import ui.presenter.BasePresenter;

public class TabSelectionPresenter extends BasePresenter<TabView> implements TabPresenter {
    private final SettingsNode[] items;
    private int selectedIndex = 0;

    public TabSelectionPresenter(SettingsNode[] items) {
        this.items = items;
    }

    @Override
    public SettingsNode[] getItems() {
        return this.items;
    }

    @Override
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * No range check: an index outside the items array is stored and only fails later, in
     * getSelectedTabId, with ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getSelectedTabId() {
        return this.items[this.selectedIndex].getType();
    }

    @Override
    public void updateView() {
        if (!isHostAlive()) {
            return;
        }
        ((TabView) getHost()).showItems(this.items);
    }
}
