/*
 * Holds a ListContentView callback and fires its onReady only when both a loaded flag and a
 * resumed flag are set. Callers set the flags with chainable setters and then call invokeIfReady;
 * nothing fires on its own.
 */
package app.util;

import listing.ListContentView;

public class DeferredAction {
    private final ListContentView callback;
    private boolean resumed = false;
    private boolean loaded = false;

    public DeferredAction(ListContentView callback) {
        this.callback = callback;
    }

    /**
     * Fires again on each call while both flags hold. Only resumed is ever cleared.
     */
    public void invokeIfReady() {
        if (callback != null && loaded && resumed)
            callback.onReady();
    }

    public DeferredAction setLoaded() {
        loaded = true;
        return this;
    }

    public DeferredAction setResumed() {
        resumed = true;
        return this;
    }

    public DeferredAction clearResumed() {
        resumed = false;
        return this;
    }
}
