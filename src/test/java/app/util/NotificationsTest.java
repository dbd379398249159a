package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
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

    /** Firebase is set up once per test JVM, with placeholder project values (nothing is sent). */
    static void initFirebase(android.content.Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").setGcmSenderId("1").build());
        }
    }

    @Test
    public void channelsAndTopicSubscriptionsRun() {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        Prefs.resetPreferences();
        Prefs.setDefaults();

        NotificationManager manager = NotificationChannels.getManager();
        assertEquals(5, manager.getNotificationChannels().size());
        NotificationChannel fund = NotificationChannels.getChannel(1);
        assertEquals("com.wellelia.main.fund", fund.getId());
        assertEquals("Fundamental analysis", fund.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, fund.getImportance());
        assertEquals("Events every 15 min", TopicSubscriptions.getFormattedTitle(3, 15));

        initFirebase(MainApp.appContext);
        Prefs.putBoolean("TECH_NOTIFICATIONS", true);
        Prefs.putString("CALENDAR_NOTIFICATIONS_INTERVAL", "5m");
        LanguageProvider.setLanguage("en");
        TopicSubscriptions.subscribeDefaultTopics();
        TopicSubscriptions.unsubscribeEnabledTopics("en");
        TopicSubscriptions.forceUnsubscribeAll();
        ShadowLooper.idleMainLooper();
        assertNotNull(FirebaseApp.getInstance());
    }
}
