/*
 * Points the app's static context at the Robolectric application and restores default preferences,
 * then checks the registered notification channels and calls each topic subscription method once
 * in sequence. The channel checks read back what NotificationChannels registered, while the
 * subscription calls are only asserted not to throw after the main looper is drained.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.google.firebase.FirebaseApp;
import com.wellelia.main.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.LanguageProvider;
import app.core.NotificationChannels;

/** Topic subscriptions against the real Firebase Messaging, and the channels they post to. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void channelsAndTopicSubscriptionsRun() {
        // Set first so that the Prefs and channel calls below run against the test application.
        MainApp.appContext = RuntimeEnvironment.getApplication();
        Prefs.resetPreferences();
        Prefs.setDefaults();

        NotificationManager manager = NotificationChannels.getManager();
        // Five channels are expected; index 1 is the fundamental-analysis one, with low
        // importance.
        assertEquals(5, manager.getNotificationChannels().size());
        NotificationChannel fund = NotificationChannels.getChannel(1);
        assertEquals("com.wellelia.main.fund", fund.getId());
        assertEquals("Fundamental analysis", fund.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, fund.getImportance());

        Prefs.putBoolean("TECH_NOTIFICATIONS", true);
        Prefs.putString("CALENDAR_NOTIFICATIONS_INTERVAL", "5m");
        LanguageProvider.setLanguage("en");
        TopicSubscriptions.subscribeDefaultTopics();
        TopicSubscriptions.unsubscribeEnabledTopics("en");
        TopicSubscriptions.forceUnsubscribeAll();
        // Runs the work that the subscription calls posted to the main thread before the final
        // check.
        ShadowLooper.idleMainLooper();
        assertNotNull(FirebaseApp.getInstance());
    }
}
