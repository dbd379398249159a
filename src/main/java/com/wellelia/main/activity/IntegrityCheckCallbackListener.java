/*
 * Turns the checker's verification outcome into the waiting Single's value through the parent
 * callback's emitter: true on success, false on failure, never an error.
 */
package com.wellelia.main.activity;

import listeners.IntegrityListener;

class IntegrityCheckCallbackListener implements IntegrityListener {
    final IntegrityCheckCallback emitter;

    IntegrityCheckCallbackListener(IntegrityCheckCallback callback) {
        this.emitter = callback;
    }

    @Override
    public void onSuccess() {
        emitter.emitter.onSuccess(Boolean.TRUE);
    }

    @Override
    public void onFailure() {
        emitter.emitter.onSuccess(Boolean.FALSE);
    }
}
