/*
 * Shows one registered view at a time from a set of tab views keyed by integer id, and remembers
 * the selected id. select performs the normal switch, which does nothing when the id is already
 * selected. selectTab with force resets the visibility of every view.
 */
package app.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.TabEntry;

public class TabSelector {

    private final List tabs = new ArrayList();
    /**
     * Stays -1 until the first selection, so the first select call with any other id always runs.
     */
    private int selectedId = -1;

    public int getSelectedId() {
        return selectedId;
    }

    public void addTab(int id, View view) {
        tabs.add(new TabEntry(id, view));
    }

    public void select(int id) {
        this.selectTab(id, false);
    }

    public void selectTab(int id, boolean force) {
        // The forced path sets every tab's visibility, ignores locks, skips the null checks and
        // does not call onVisibilityChanged.
        if (force) {
            selectedId = id;
            for (int i = 0; i < tabs.size(); i++) {
                if (((TabEntry) tabs.get(i)).getId() == id) {
                    ((TabEntry) tabs.get(i)).getView().setVisibility(View.VISIBLE);
                } else {
                    ((TabEntry) tabs.get(i)).getView().setVisibility(View.GONE);
                }
            }
        } else {
            if (selectedId == id) {
                return;
            }
            selectedId = id;
            for (int i = 0; i < tabs.size(); i++) {
                if (((TabEntry) tabs.get(i)).getId() == id) {
                    // Only views whose visibility actually changes are touched and notified. If
                    // several tabs share the id, all of them are shown.
                    if (((TabEntry) tabs.get(i)).getView() != null && ((TabEntry) tabs.get(i)).getView().getVisibility() != View.VISIBLE) {
                        ((TabEntry) tabs.get(i)).getView().setVisibility(View.VISIBLE);
                        ((TabEntry) tabs.get(i)).onVisibilityChanged();

                    }
                } else {
                    // Locked tabs stay visible when another id is chosen, so more than one view
                    // can be showing at once.
                    if (((TabEntry) tabs.get(i)).getView() != null && ((TabEntry) tabs.get(i)).getView().getVisibility() != View.GONE
                            && !((TabEntry) tabs.get(i)).isLocked()
                    ) {
                        ((TabEntry) tabs.get(i)).getView().setVisibility(View.GONE);
                        ((TabEntry) tabs.get(i)).onVisibilityChanged();
                    }
                }
            }
        }
    }
}
