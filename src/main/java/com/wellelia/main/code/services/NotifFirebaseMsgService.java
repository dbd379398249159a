/*
 * Turns incoming Firebase messages into system notifications. onMessageReceived derives a type
 * from the sender topic and builds a NotificationData, which showNotification adds to a static
 * per-type queue (types 0–3) of the ten newest entries, deduplicated by id. It then posts one
 * notification per type, either as a single line or as an inbox list. A delete intent and a tap
 * action are attached: below Android S a broadcast to NotificationCallbackReceiver, from S an
 * activity intent built by that receiver. Both receivers call clearNotifications, so the queues
 * are state shared with them.
 */
package com.wellelia.main.code.services;

import app.core.NotificationChannels;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core2.DimenResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.Prefs;
import app.util.AppUtils;
import app.util.TopicSubscriptions;

import app.model.NotificationData;

public class NotifFirebaseMsgService extends FirebaseMessagingService {

    /**
     * Starts at 1000 and incrementAndGet returns the new value, so the first id handed out is
     * 1001, above the type numbers 0–3 used as ids.
     */
    private final static AtomicInteger notificationIdCounter = new AtomicInteger(1000);

    /**
     * Queues of NotificationData, newest first. They are static so they outlive one message and
     * build up a group until clearNotifications empties them.
     */
    private final static List defaultNotifications = new ArrayList();
    private final static List fundNotifications = new ArrayList();
    private final static List videoNotifications = new ArrayList();
    private final static List calendarNotifications = new ArrayList();

    private void showNotification(NotificationData notificationData){

        // Types other than 4 use the type number itself as notification id, so a new message of
        // type 1 replaces the one shown notification for type 1. Type 4 takes a fresh id each
        // time, so every custom message stays separate.
        int notificationId =
                4 == notificationData.getType()
                ? nextNotificationId()
                : notificationData.getType();

        String channelId = TopicSubscriptions.getNotificationChannel(notificationData.getType());

        // Only types 0–3 have a queue; type 4 or any other value gets null here and is shown
        // without grouping.
        if(getNotificationList(notificationData.getType()) != null) {
            boolean duplicate = false;
            // A message whose id is null never counts as a duplicate. A duplicate is not added
            // again, but the notification is still posted.
            for (NotificationData item : (List<NotificationData>) getNotificationList(notificationData.getType()))
                if (item.getId() != null && item.getId().equals(notificationData.getId()))
                    duplicate = true;
            if (!duplicate)
                getNotificationList(notificationData.getType()).add(0, notificationData);
            // Keeps only the first ten entries: every element at position 10 or more is removed.
            // With eleven entries after an insert, the oldest one at index 10 is dropped.
            int count = 0;
            for (Iterator iterator = getNotificationList(notificationData.getType()).iterator(); iterator.hasNext();) {
                iterator.next();
                if (count >= 10)
                    iterator.remove();
                count++;
            }
        }

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(DimenResources.notificationIcon) //Small Icon
            .setAutoCancel(true)
            .setGroup(channelId)
            .setChannelId(channelId);

            // Below Android O the SOUND_NOTIFICATIONS preference, false when unset, picks sound
            // plus lights or lights only. From O, DEFAULT_ALL is always set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notifBuilder.setDefaults(Notification.DEFAULT_ALL);
            else
                notifBuilder.setDefaults(Prefs.getBoolean("SOUND_NOTIFICATIONS", false) ? Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS : Notification.DEFAULT_LIGHTS);

            // A snapshot of the queue, so the count and inbox lines below are built from a fixed
            // copy rather than the shared static list.
            List<NotificationData> notificationList =
                    getNotificationList(notificationData.getType()) != null
                    ? new ArrayList(getNotificationList(notificationData.getType()))
                    : null;

            // No queue (type 4): title and message are shown exactly as received.
            if(notificationList == null) {
                notifBuilder.setContentTitle(notificationData.getTitle());
                notifBuilder.setContentText(notificationData.getMessage());
            }
            else if(notificationList.size() == 1){
                notifBuilder.setContentTitle(TopicSubscriptions.getSectionName(notificationData.getType()));

                String timeFormatted = notificationData.getType() == 3
                                        ? formatTimestampPrefix(notificationData.getDate())
                                        : "";

                notifBuilder.setContentText(timeFormatted + notificationData.getMessage());
            }
            else if(notificationList.size() > 1){
                notifBuilder.setContentTitle(TopicSubscriptions.getSectionName(notificationData.getType()));
                notifBuilder.setContentText(TopicSubscriptions.getFormattedTitle(notificationData.getType(), notificationList.size()));
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setSummaryText(TopicSubscriptions.getSectionDescription(notificationData.getType()));

                for (NotificationData item: notificationList){

                    String timeFormatted = notificationData.getType() == 3
                                            ? formatTimestampPrefix(item.getDate())
                                            : "";
                    inboxStyle.addLine(timeFormatted + item.getMessage());
                }

                notifBuilder.setStyle(inboxStyle);
            }
        // FLAG_IMMUTABLE is added from M. FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // PendingIntent with the same request code, here notificationId, so for types 0–3 the
        // intents carry the latest message.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;

        // When the notification is swiped away, NotificationDismissReceiver gets this type and
        // clears its queue.
        Intent intentDismiss  = new Intent(this, NotificationDismissReceiver.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intentDismiss.putExtra("type", notificationData.getType());

        notifBuilder.setDeleteIntent(
                PendingIntent.getBroadcast(getApplicationContext(),
                        notificationId,
                        intentDismiss,
                        flags)
        );

        // Below S a tap goes through NotificationCallbackReceiver, which clears the queue and then
        // opens the screen. From S the activity intent is built now and launched directly, so a
        // tap does not clear the queue.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

            Intent clickIntent  = new Intent(this, NotificationCallbackReceiver.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                clickIntent.putExtra("queueSize", notificationList != null ? notificationList.size() : null);
                clickIntent.putExtra("type", notificationData.getType());
                clickIntent.putExtra("id", notificationData.getId());
                clickIntent.putExtra("clickAction", notificationData.getClickAction());
                clickIntent.putExtra("message", notificationData.getMessage());
                clickIntent.putExtra("videoId", notificationData.getVideoId());
                clickIntent.putExtra("timeframes", notificationData.getTimeframes());
                clickIntent.putExtra("title", notificationData.getTitle());
                clickIntent.putExtra("pair", notificationData.getPair());
                clickIntent.putExtra("url", notificationData.getUrl());
                clickIntent.putExtra("date", notificationData.getDate());

            notifBuilder.setContentIntent(
                    PendingIntent.getBroadcast(getApplicationContext(),
                            notificationId,
                            clickIntent,
                            flags)
            );
        }
        else{
            // With no queue the size passed is 0, which buildClickIntent treats as a single
            // message.
            Intent clickIntent = NotificationCallbackReceiver.buildClickIntent(this, notificationList != null ? notificationList.size() : 0, notificationData);

            // buildClickIntent returns null for types outside 0–4 when the queue size is at most
            // one; the notification then has no tap action.
            if(clickIntent != null)
                notifBuilder.setContentIntent(
                        PendingIntent.getActivity(this,
                                notificationId,
                                clickIntent,
                                flags)
                );
        }
        // Posting with an id already shown replaces that notification, which is how a type's group
        // is updated in place.
        NotificationChannels.getManager().notify(notificationId, notifBuilder.build());
    }

    /**
     * Empties the queue of one type; type 4 and unknown values are ignored.
     */
    public static void clearNotifications(int type){
        switch (type){
            case 0:
                defaultNotifications.clear();
                break;
            case 1:
                fundNotifications.clear();
                break;
            case 2:
                videoNotifications.clear();
                break;
            case 3:
                calendarNotifications.clear();
                break;
        }

    }

    /**
     * Maps a type to its static queue; any type other than 0–3 has none and returns null.
     */
    private static List getNotificationList(int type){
        switch (type){
            case 0:
                return defaultNotifications;
            case 1:
                return fundNotifications;
            case 2:
                return videoNotifications;
            case 3:
                return calendarNotifications;
        }
        return null;
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" timestamp to "HH:mm" followed by a space. If reformatDate
     * gives null or blank, the result is "" so no prefix appears.
     */
    private static String formatTimestampPrefix(String timestamp){
        String format = "HH:mm";
        String time = AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", format, timestamp);
        return time == null || time.trim().equals("")
                ? ""
                : time + " ";
    }

    /**
     * Public, so other code can draw ids from the same counter without clashing with type-4
     * notifications.
     */
    public static int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppUtils.logInfo("=== [NOTIFICATION RECEIVE] ===");
        // Both getData() and getFrom() must be non-null. getFrom() is matched by substring in the order fund, video,
        // calendar, custom, so the first match wins. Anything else is type 0.
        if (remoteMessage != null
                && remoteMessage.getData() != null
                && remoteMessage.getFrom() != null
        ) {

            int type = 0;

            if (remoteMessage.getFrom().contains("fund"))
                type = 1;
            else if (remoteMessage.getFrom().contains("video"))
                type = 2;
            else if (remoteMessage.getFrom().contains("calendar"))
                type = 3;
            else if (remoteMessage.getFrom().contains("custom"))
                type = 4;

            Map<String, String> data = remoteMessage.getData();

            // Absent keys become null; "created_at" supplies the date field that the type-3 time
            // prefix later uses.
            NotificationData notificationData = new NotificationData(
                    data.containsKey("id") ? data.get("id") : null,
                    data.containsKey("click_action") ? data.get("click_action") : null,
                    data.containsKey("message") ? data.get("message") : null,
                    data.containsKey("video_id") ? data.get("video_id") : null,
                    data.containsKey("timeframes") ? data.get("timeframes") : null,
                    data.containsKey("title") ? data.get("title") : null,
                    data.containsKey("pair") ? data.get("pair") : null,
                    data.containsKey("url") ? data.get("url") : null,
                    data.containsKey("created_at") ? data.get("created_at") : null,
                    type
            );

            // A payload without a "message" key is dropped: nothing is queued or shown.
            if (notificationData.getMessage() == null) {
                AppUtils.logInfo("=== [EMPTY NOTIFICATION ERROR] ===");
                return;
            }

            showNotification(notificationData);

        } else
            AppUtils.logInfo("=== [NOTIFICATION PARSE ERROR] ===");
    }

    @Override
    public void onNewToken(String s) {
        // The token is only logged here, not stored or sent on.
        AppUtils.logInfo("=== NOTIFICATION TOKEN: " + s);
    }
}
