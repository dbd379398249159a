/*
 * Confirm callback for the language dialog: on confirm it resets the language, moves topic
 * subscriptions to the new language, ticks PeakTracker and notifies the activity. Cancel does
 * nothing.
 */
package app.settings.base;

import app.core.LanguageProvider;
import app.core.PeakTracker;
import listeners.ConfirmCallback;
import app.util.TopicSubscriptions;

class ResetListener implements ConfirmCallback {

    final BaseSettingsActivity activity;

    ResetListener(BaseSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // Unsubscribing has to come before reset, while getLanguage still returns the old
        // language; otherwise topics for the old language would stay subscribed.
        TopicSubscriptions.unsubscribeEnabledTopics(LanguageProvider.getLanguage());

        LanguageProvider.reset();
        TopicSubscriptions.subscribeEnabledTopics(LanguageProvider.getLanguage());
        PeakTracker.getInstance().tick();

        activity.onSettingsChanged();
    }
}
