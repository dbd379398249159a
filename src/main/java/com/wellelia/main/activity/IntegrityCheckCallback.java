/*
 * Bridges the integrity provider's callbacks into the pending Single: a provider failure emits
 * false, a received token goes to the checker for verification, whose outcome
 * IntegrityCheckCallbackListener emits.
 */
package com.wellelia.main.activity;

import app.core.IntegrityChecker;
import io.reactivex.rxjava3.core.SingleEmitter;

import listeners.IntegrityCallback;

class IntegrityCheckCallback implements IntegrityCallback {
    final HomeRouterActivity activity;
    final IntegrityChecker checker;
    final SingleEmitter emitter;

    IntegrityCheckCallback(HomeRouterActivity activity, IntegrityChecker checker, SingleEmitter emitter) {
        this.activity = activity;
        this.checker = checker;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Exception exception) {
        // A failure is emitted as a false value, so the Single still succeeds.
        emitter.onSuccess(Boolean.FALSE);
    }

    @Override
    public void onTokenReceived(String token) {
        checker.verify(token, new IntegrityCheckCallbackListener(this));
    }
}
