/*
 * Feeds push messages straight into a Robolectric-built NotifFirebaseMsgService, each as a
 * RemoteMessage whose data bundle carries the topic, id, text and time. Shown notifications are
 * found by id in the notification manager, and their content and delete intents are read back from
 * the saved pending intents. One sequence runs with later steps depending on earlier state: single
 * and grouped analyses, a video, grouped calendar events, a custom topic, and a dismissal that
 * resets the fund group. The stored notifications for type ids 0 to 3 are cleared first.
 */
package com.wellelia.main.code.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.auth.AuthTestStack;
import app.core.NotificationChannels;
import app.start.AppStart;

/** Push messages as FCM hands them to the service: shown, grouped by kind, tapped, dismissed. */
public class PushTest extends AppStart {

    /**
     * The topic goes under the from key with a /topics/ prefix, and the video id is the message id
     * with a leading v, so id 101 is read back as v101.
     */
    private void receive(NotifFirebaseMsgService service, String topic, String id, String message, String date) {
        Bundle data = new Bundle();
        data.putString("from", "/topics/" + topic);
        data.putString("id", id);
        data.putString("video_id", "v" + id);
        data.putString("message", message);
        data.putString("created_at", date);
        service.onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Returns null when no active notification has the id.
     */
    private Notification shown(int id) {
        for (StatusBarNotification n : NotificationChannels.getManager().getActiveNotifications()) {
            if (n.getId() == id) return n.getNotification();
        }
        return null;
    }

    /**
     * Throws NullPointerException when the id is not shown, because shown then returns null.
     */
    private Intent tap(int id) {
        return shadowOf(shown(id).contentIntent).getSavedIntent();
    }

    @Test
    public void eachKindIsShownGroupedAndOpensItsScreen() {
        for (int type = 0; type < 4; type++) NotifFirebaseMsgService.clearNotifications(type);
        NotifFirebaseMsgService service = Robolectric.buildService(NotifFirebaseMsgService.class).create().get();
        receive(service, "en_fund", "1001", "EUR/USD outlook", "2024-05-01 09:30:00");
        // One analysis opens its article, which the stand-in serves.
        open(tap(1));
        AuthTestStack.Companion.until(() -> backend.lastRequest("/analyses/item") != null);
        assertEquals("1001", backend.lastRequest("/analyses/item").param("id", null));

        receive(service, "en_fund", "1002", "Gold rallies", "2024-05-01 10:00:00");
        // A second fund message turns id 1 into a group, with two text lines and a count as its
        // text.
        assertEquals(2, shown(1).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals("2 new analyses", shown(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A group opens the kind's tab of the home screen.
        assertEquals("com.wellelia.main.activity.HomeRouterActivity", tap(1).getComponent().getClassName());
        assertEquals(2, tap(1).getIntExtra("_tabIndex", -1));

        receive(service, "en_video", "101", "Support levels", "2024-05-01 11:00:00");
        assertEquals("com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity", tap(2).getComponent().getClassName());
        assertEquals("v101", tap(2).getStringExtra("videoId"));

        receive(service, "en_calendar", "c1", "CPI release", "2024-05-01 12:45:00");
        receive(service, "en_calendar", "c2", "Rate decision", "2024-05-01 14:05:00");
        CharSequence[] calendar = shown(3).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // Lines are listed newest first, each prefixed with the event's hour and minute.
        assertEquals("14:05 Rate decision", calendar[0].toString());
        assertEquals("12:45 CPI release", calendar[1].toString());
        assertEquals("2 new events", shown(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Calendar groups open tab 6, where fund groups open tab 2.
        assertEquals(6, tap(3).getIntExtra("_tabIndex", -1));

        receive(service, "en_custom", "x1", "Webinar today", null);
        // The custom message's notification is found one below nextNotificationId().
        assertNotNull(shown(NotifFirebaseMsgService.nextNotificationId() - 1));

        // Dismissing the fund group empties it: the next message stands alone.
        new NotificationDismissReceiver().onReceive(app, shadowOf(shown(1).deleteIntent).getSavedIntent());
        receive(service, "en_fund", "1003", "Oil slides", "2024-05-01 11:00:00");
        // After the dismissal, id 1 shows a single message again: it has no text lines, and its
        // tap carries the message id as externalId.
        assertNull(shown(1).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals("1003", tap(1).getStringExtra("externalId"));
    }
}
