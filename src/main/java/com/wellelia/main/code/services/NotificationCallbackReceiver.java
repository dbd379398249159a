package com.wellelia.main.code.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.wellelia.main.activity.HomeRouterActivity;
import com.wellelia.main.activity.ViewAnalyticsRouterActivity;
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity;

import app.util.AppUtils;

import app.model.NotificationData;

/**
 * Before Android S, taps arrive here as broadcasts. From S onward, buildClickIntent is called
 * directly when the notification is built.
 */
public class NotificationCallbackReceiver extends BroadcastReceiver {

    public static Intent buildClickIntent(Context context, int queueSize, NotificationData notificationData) {
        AppUtils.logInfo("=== [NOTIFICATIONS CLICK] ===");

        int intentSourceId = 0;

        //Custom notifications
        if (notificationData.getType() == 4) {
            Intent redirectIntent;

            // A missing or blank URL falls back to the home screen.
            if (notificationData.getUrl() != null && !notificationData.getUrl().trim().equals("")) {
                redirectIntent = new Intent(Intent.ACTION_VIEW);
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redirectIntent.setData(Uri.parse(notificationData.getUrl()));
            }
            else {
                redirectIntent = new Intent(context, HomeRouterActivity.class);
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            return redirectIntent;
        }

        // Grouped taps open a home tab: type 0 opens 1, 1 opens 2, 2 opens 3, and 3 opens 6.
        // Unknown types keep tab 0.
        if(queueSize > 1){
            switch (notificationData.getType()){
                case 0: intentSourceId = 1; break;
                case 1: intentSourceId = 2; break;
                case 2: intentSourceId = 3; break;
                case 3: intentSourceId = 6; break;
            }
            Intent redirectIntent = new Intent(context, HomeRouterActivity.class);
            redirectIntent.putExtra("tabIndex", intentSourceId); //intent input from notification
            redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return redirectIntent;
        }
        else{
            Intent redirectIntent;
            // Single messages open their item: video for type 2, analytics for types 0 and 1, and
            // tab 6 for calendar. Other types return null and start nothing.
            switch (notificationData.getType()) {
                case 2:
                    redirectIntent = new Intent(context, ViewVideoAnalyticsRouterActivity.class);
                    redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    redirectIntent.putExtra("id", notificationData.getId()); //ID
                    redirectIntent.putExtra("videoId", notificationData.getVideoId()); //VIDEO ID
                    return redirectIntent;
                case 1:
                case 0:
                    redirectIntent = new Intent(context, ViewAnalyticsRouterActivity.class);
                    redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    redirectIntent.putExtra("externalId", notificationData.getId());
                    return redirectIntent;
                case 3:
                    redirectIntent = new Intent(context, HomeRouterActivity.class);
                    redirectIntent.putExtra("tabIndex", 6); //intent input from notification
                    redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    return redirectIntent;
                default: return null;
            }
        }
    }

    /**
     * Extra names must match those set in NotifFirebaseMsgService. Any read failure returns null,
     * which onReceive logs and ignores.
     */
    private NotificationData parseNotificationData(Intent intent){
        BaseBundle payload;
        if ((payload = intent.getExtras()) != null) {
            try {
                return new NotificationData(
                        payload.containsKey("id")         ? payload.getString("id") : null,
                        payload.containsKey("clickAction")? payload.getString("clickAction") : null,
                        payload.containsKey("message")    ? payload.getString("message") : null,
                        payload.containsKey("videoId")    ? payload.getString("videoId") : null,
                        payload.containsKey("timeframes") ? payload.getString("timeframes") : null,
                        payload.containsKey("title")      ? payload.getString("title") : null,
                        payload.containsKey("pair")       ? payload.getString("pair") : null,
                        payload.containsKey("url")        ? payload.getString("url") : null,
                        payload.containsKey("date")       ? payload.getString("date") : null,
                        payload.containsKey("type")       ? payload.getInt("type") : 0
                );
            }
            catch (Exception ignore) {}
        }
        return null;
    }

    /**
     * Missing extras or key give 0, which counts as a single message.
     */
    private int getQueueSize(Intent intent){
        BaseBundle payload;
        if ((payload = intent.getExtras()) != null) {
            return payload.containsKey("queueSize")
                    ? payload.getInt("queueSize")
                    : 0;
        }
        return 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null)
            return;

        int queueSize = getQueueSize(intent);
        NotificationData notificationData = parseNotificationData(intent);

        if(notificationData == null)
        {
            AppUtils.logInfo("=== [WRONG NOTIFICATIONS FORMAT] ===");
            return;
        }

        // A tap empties that type's queue, so the next notification starts a new group. Type 4 has
        // no queue. (From S the tap opens the screen directly and the group lasts until dismissed.)
        if (4 != notificationData.getType())
            NotifFirebaseMsgService.clearNotifications(notificationData.getType());

        Intent clickIntent = buildClickIntent(context, queueSize, notificationData);

        if(clickIntent != null)
            context.startActivity(clickIntent);
    }
}
