/*
 * Builds push-notification topic names from a content indicator, an optional interval and a
 * language, and subscribes or unsubscribes the device through Firebase Cloud Messaging. Every
 * public subscribe or unsubscribe method ends in updateTopicSubscription, and the bulk methods
 * choose topics from stored notification preferences. The other helpers map the same indicator
 * numbers to notification channel ids and localized section texts. Requests return at once, and
 * their results only reach the log.
 */
package app.util;

import app.core.LanguageProvider;

import com.wellelia.main.MainApp;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core2.IdResourcesC;

public abstract class TopicSubscriptions {

    /**
     * For example, indicator 3 with interval "15m" and language "en" gives
     * "release-calendar-15m-en"; indicator 0 with a null interval gives "release-tech-en".
     */
    private static void updateTopicSubscription(int indicator, String indexOfPeriod, String lang, boolean subscribe) {
        String topicInterval = "";
        if (indexOfPeriod != null) {
            topicInterval = indexOfPeriod + "-";
        }
        String channel;
        switch (indicator) {
            case 0:
                channel = "tech-";
                break;
            case 1:
                channel = "fund-";
                break;
            case 2:
                channel = "video-";
                break;
            case 3:
                channel = "calendar-";
                break;
            default:
                // Indicator 4 and every other unlisted value land here. getTopicSuffix and
                // getSectionName instead fall back to tech for values they do not list.
                channel = "lorderex-custom-";
                break;
        }

        String topic = ("release-" + channel + topicInterval + lang);
        AppUtils.logInfo("=== [START] " + (subscribe ? "subscribe" : "unsubscribe") + " to topic: " + topic);
        if (subscribe) {
            // The request returns at once, and outcomes only reach the log. The complete listener
            // also runs when the task fails, so it logs the SUCCESS line only for a successful
            // task.
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> { if (task.isSuccessful()) TopicSubscriptions.onSubscribeSuccess(topic, task); })
                    .addOnFailureListener(e -> TopicSubscriptions.onSubscribeFailure(topic, e));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(task -> { if (task.isSuccessful()) TopicSubscriptions.onUnsubscribeSuccess(topic, task); })
                    .addOnFailureListener(e -> TopicSubscriptions.onUnsubscribeFailure(topic, e));
        }
    }

    public static String getNotificationChannel(int indicator) {
        // The package name plus a suffix, for example ending in ".calendar" for indicator 3.
        // Unlisted indicators get ".tech".
        return MainApp.appContext.getPackageName() + "." + getTopicSuffix(indicator);
    }

    public static String getFormattedTitle(int indicator, int period) {
        if (indicator == 0 || indicator == 1 || indicator == 2) {
            // Indicators 0 to 2 share one format string and all others use the second. period is
            // passed as its format argument.
            return MainApp.appContext.getString(IdResourcesC.analysisTitleFormat, period);
        } else {
            return MainApp.appContext.getString(IdResourcesC.otherTitleFormat, period);
        }
    }

    public static String getSectionName(int indicator) {
        switch (indicator) {
            case 1:
                return MainApp.appContext.getString(IdResourcesC.fundSection);
            case 2:
                return MainApp.appContext.getString(IdResourcesC.videoSection);
            case 3:
                return MainApp.appContext.getString(IdResourcesC.calendarSection);
            case 4:
                return MainApp.appContext.getString(IdResourcesC.customSection);
            default:
                return MainApp.appContext.getString(IdResourcesC.techSection);
        }
    }

    public static String getSectionDescription(int indicator) {
        if (indicator == 0 || indicator == 1 || indicator == 2) {
            return MainApp.appContext.getString(IdResourcesC.analysisDescription);
        }
        return MainApp.appContext.getString(IdResourcesC.otherDescription);
    }

    public static String getTopicSuffix(int indicator) {
        switch (indicator) {
            case 1:
                return "fund";
            case 2:
                return "video";
            case 3:
                return "calendar";
            case 4:
                return "custom";
            default:
                return "tech";
        }
    }

    private static void onSubscribeSuccess(String topic, Task t) {
        AppUtils.logInfo("=== [SUCCESS] subscribe to topic: " + topic);
    }

    private static void onSubscribeFailure(String topic, Exception e) {
        AppUtils.logInfo("=== [FAIL] subscribe to topic: " + topic);
    }

    private static void onUnsubscribeSuccess(String topic, Task t) {
        AppUtils.logInfo("=== [SUCCESS] unsubscribe to topic: " + topic);
    }

    private static void onUnsubscribeFailure(String topic, Exception e) {
        AppUtils.logInfo("=== [FAIL] unsubscribe to topic: " + topic);
    }

    public static void subscribeDefault(int indicator) {
        updateTopicSubscription(indicator, null, LanguageProvider.getLanguage(), true);
    }

    public static void subscribeSubtopic(int indicator, String subtopic) {
        updateTopicSubscription(indicator, subtopic, LanguageProvider.getLanguage(), true);
    }

    public static void subscribeTopic(int indicator, String subtopic, String lang) {
        updateTopicSubscription(indicator, subtopic, lang, true);
    }

    public static void unsubscribeDefault(int indicator) {
        updateTopicSubscription(indicator, null, LanguageProvider.getLanguage(), false);
    }

    public static void unsubscribeSubtopic(int indicator, String subtopic) {
        updateTopicSubscription(indicator, subtopic, LanguageProvider.getLanguage(), false);
    }

    public static void unsubscribeTopic(int indicator, String subtopic, String lang) {
        updateTopicSubscription(indicator, subtopic, lang, false);
    }


    /**
     * Clears indicators 0, 1, 2 and 4 whatever the preferences say, but only under the current
     * language; topics joined under another language remain.
     */
    public static void forceUnsubscribeAll() {
        AppUtils.logInfo("=== [INITIALIZATION OF FORCE UNSUBSCRIBE] ===");
        unsubscribeDefault(0);
        unsubscribeDefault(1);
        unsubscribeDefault(2);
        unsubscribeDefault(4);

        // "0m" is the value treated as off. The calendar topic exists only with an interval in its
        // name, so the interval stored now must be the one used when subscribing.
        String indexOfPeriod = Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m");
        if (!indexOfPeriod.equals("0m")) {
            unsubscribeSubtopic(3, indexOfPeriod);
        }
    }

    public static void subscribeDefaultTopics() {
        subscribeEnabledTopics(LanguageProvider.getLanguage());
    }

    /**
     * Each enabled boolean preference yields one subscription. Indicator 3 depends on the stored
     * interval instead of a flag.
     */
    public static void subscribeEnabledTopics(String lang) {
        AppUtils.logInfo("=== [INITIALIZING SUBSCRIPTIONS] ===");
        if (Prefs.getBoolean("TECH_NOTIFICATIONS", false)) {
            subscribeTopic(0, null, lang);
        }
        if (Prefs.getBoolean("FUND_NOTIFICATIONS", false)) {
            subscribeTopic(1, null, lang);
        }
        if (Prefs.getBoolean("VIDEO_NOTIFICATIONS", false)) {
            subscribeTopic(2, null, lang);
        }
        if (Prefs.getBoolean("EVENT_NOTIFICATIONS", false)) {
            subscribeTopic(4, null, lang);
        }
        String indexOfPeriod = Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m");
        if (!indexOfPeriod.equals("0m")) {
            subscribeTopic(3, indexOfPeriod, lang);
        }
    }

    /**
     * The language is part of every topic name, so switching language needs this call with the old
     * language before subscribeEnabledTopics with the new one. It reads the same preferences, so
     * it must run before they change, or topics that were enabled are skipped.
     */
    public static void unsubscribeEnabledTopics(String lang) {
        AppUtils.logInfo("=== [INITIALIZATION OF UNSUBSCRIBE] ===");
        if (Prefs.getBoolean("TECH_NOTIFICATIONS", false)) {
            unsubscribeTopic(0, null, lang);
        }
        if (Prefs.getBoolean("FUND_NOTIFICATIONS", false)) {
            unsubscribeTopic(1, null, lang);
        }
        if (Prefs.getBoolean("VIDEO_NOTIFICATIONS", false)) {
            unsubscribeTopic(2, null, lang);
        }
        if (Prefs.getBoolean("EVENT_NOTIFICATIONS", false)) {
            unsubscribeTopic(4, null, lang);
        }
        String indexOfPeriod = Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m");
        if (!indexOfPeriod.equals("0m")) {
            unsubscribeTopic(3, indexOfPeriod, lang);
        }
    }
}
