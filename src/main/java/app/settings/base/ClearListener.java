/*
 * Confirm callback for the time-zone dialog: on confirm it saves the default time zone, ticks
 * PeakTracker and notifies the activity. Cancel does nothing.
 */
package app.settings.base;

import app.core.PeakTracker;
import app.core.TimezoneHelper;
import listeners.ConfirmCallback;

class ClearListener implements ConfirmCallback {

    final BaseSettingsActivity activity;

    ClearListener(BaseSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        TimezoneHelper.saveDefaultTimezone();
        PeakTracker.getInstance().tick();
        activity.onSettingsChanged();
    }
}
