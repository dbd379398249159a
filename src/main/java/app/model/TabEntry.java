package app.model;

import android.view.View;

/** One view of a TabSelector tab. A plain entry is never locked and needs no work when shown or hidden. */
public class TabEntry {
    private final int id;
    private final View view;

    public TabEntry(int id, View view) {
        this.id = id;
        this.view = view;
    }

    public int getId() { return id; }
    public View getView() { return view; }
    public boolean isLocked() { return false; }
    public void onVisibilityChanged() { }
}
