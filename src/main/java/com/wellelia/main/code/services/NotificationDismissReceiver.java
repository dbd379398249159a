/*
 * Runs when a notification is swiped away and empties that type's queue, so later messages start a
 * fresh group; type 4 has no queue.
 */
package com.wellelia.main.code.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

public class NotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null)
            return;
        AppUtils.logInfo("=== [NOTIFICATIONS DISMISS] ===");
        if(intent.hasExtra("type")){
            // The hasExtra check above means the default 0 only applies if the extra is present
            // but not an int.
            int type = intent.getIntExtra("type", 0);
            if (4 != type)
                NotifFirebaseMsgService.clearNotifications(type);
        }
    }
}
