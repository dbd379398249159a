/*
 * Builds the notification settings screen. Four topic switches and a calendar interval entry go in
 * one category, a second category holds either a link to the system notification page (API 26+) or
 * a sound switch (older), and a third holds a reset entry. Switch changes subscribe or unsubscribe
 * TopicSubscriptions topics 0, 1, 2 and 4. The calendar interval instead moves a subtopic of topic
 * 3, picked from a radio dialog. On API 26+, each onResume overwrites the shown switch states from
 * the system channels, and reset clears both the subscriptions and the stored keys before updating
 * the views. createCategories must run before createPreferences.
 */
package app.settings;

import app.core.NotificationChannels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.base.settings.BaseSettingsPreference;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceBottomDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceCategory;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceList;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceSwitch;

import app.core2.IdResourcesC;
import app.core2.XmlResources;
import app.settings.base.BasePreferenceFragment;
import app.catalog.ExpiryOptions;
import app.util.DialogFactory;
import app.util.Prefs;
import app.util.TopicSubscriptions;

import java.util.LinkedHashMap;

/**
 * Notification settings fragment.
 */
public class NotificationSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until createCategories runs, and createPreferences adds into it.
     */
    private BaseSettingsPreferenceCategory notificationCategory;
    private BaseSettingsPreferenceCategory channelCategory;
    private BaseSettingsPreferenceCategory resetCategory;

    /**
     * Each switch's key binds it to a stored boolean that resetNotificationPrefs also writes. On
     * API 26+, the checked state is refreshed from channels 0, 1, 2 and 4.
     */
    private BaseSettingsPreferenceSwitch techNotificationsSwitch;
    private BaseSettingsPreferenceSwitch fundNotificationsSwitch;
    private BaseSettingsPreferenceSwitch videoNotificationsSwitch;
    private BaseSettingsPreferenceSwitch eventNotificationsSwitch;
    /**
     * Created only below API 26, so it stays null on newer systems. resetNotificationSettings
     * checks for that.
     */
    private BaseSettingsPreferenceSwitch soundNotificationsSwitch;
    /**
     * Not a switch: a click opens a radio dialog, and the summary shows the label for the stored
     * CALENDAR_NOTIFICATIONS_INTERVAL value.
     */
    private BaseSettingsPreference calendarIntervalPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the fragment a preference screen that createCategories then appends to.
        addPreferencesFromResource(XmlResources.dummy_fill_xml);

        // Must come first, because createPreferences adds into the three category fields.
        createCategories();
        createPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause; keep the two together so the listener is not left
        // attached.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setSubtitle(IdResourcesC.notification_settings_title);

        // Channel state can be changed by the user in the system settings, so it is read again on
        // every onResume call rather than once.
        updateNotificationSwitches();
    }

    /**
     * Returns without an activity and does nothing below API 26. An entry shows as on only when
     * the app's notifications are enabled system-wide and its channel importance is not
     * IMPORTANCE_NONE. For example, if channel 1 has normal importance but the app is blocked, the
     * fund switch shows off. A null channel or null field leaves that entry unchanged.
     */
    private void updateNotificationSwitches() {
        if (!hasActivity()) {
            return;
        }

        // NotificationChannel and channel importance exist only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // Read once and combined with each channel's importance below.
                boolean systemNotificationsOn = NotificationManagerCompat.from(MainApp.appContext).areNotificationsEnabled();

                NotificationChannel channel = NotificationChannels.getChannel(0);
                if (channel != null && techNotificationsSwitch != null) {
                    techNotificationsSwitch.setCheckedAndUpdateSummary(channel.getImportance() != NotificationManager.IMPORTANCE_NONE && systemNotificationsOn);
                }

                channel = NotificationChannels.getChannel(1);
                if (channel != null && fundNotificationsSwitch != null) {
                    fundNotificationsSwitch.setCheckedAndUpdateSummary(channel.getImportance() != NotificationManager.IMPORTANCE_NONE && systemNotificationsOn);
                }

                channel = NotificationChannels.getChannel(2);
                if (channel != null && videoNotificationsSwitch != null) {
                    videoNotificationsSwitch.setCheckedAndUpdateSummary(channel.getImportance() != NotificationManager.IMPORTANCE_NONE && systemNotificationsOn);
                }

                channel = NotificationChannels.getChannel(3);
                if (channel != null && calendarIntervalPreference != null) {
                    // The interval entry is not a switch, so it gets the same flag through
                    // BaseSettingsPreference's setCheckedAndUpdateSummary instead of the switch's.
                    calendarIntervalPreference.setCheckedAndUpdateSummary(channel.getImportance() != NotificationManager.IMPORTANCE_NONE && systemNotificationsOn);
                }

                channel = NotificationChannels.getChannel(4);
                if (channel != null && eventNotificationsSwitch != null) {
                    eventNotificationsSwitch.setCheckedAndUpdateSummary(channel.getImportance() != NotificationManager.IMPORTANCE_NONE && systemNotificationsOn);
                }
            }
            catch (Exception e) {
                // Ignored
            }
        }
    }

    /**
     * The switch listeners are static and get the new Boolean before it is stored. Returning true
     * from them lets the switch keep the new value.
     */
    private void createPreferences() {
        // Notification switches
        techNotificationsSwitch = new BaseSettingsPreferenceSwitch(getActivity());
        techNotificationsSwitch.setTitle(IdResourcesC.tech_notifications_title);
        techNotificationsSwitch.setSummary(IdResourcesC.tech_notifications_summary);
        techNotificationsSwitch.setOffSummary(getString(IdResourcesC.channel_disabled_summary));
        techNotificationsSwitch.setKey("TECH_NOTIFICATIONS");
        techNotificationsSwitch.setOnPreferenceChangeListener(NotificationSettingsFragment::onTechNotificationChanged);
        notificationCategory.addPreference(techNotificationsSwitch);

        fundNotificationsSwitch = new BaseSettingsPreferenceSwitch(getActivity());
        fundNotificationsSwitch.setTitle(IdResourcesC.fund_notifications_title);
        fundNotificationsSwitch.setSummary(IdResourcesC.fund_notifications_summary);
        fundNotificationsSwitch.setOffSummary(getString(IdResourcesC.channel_disabled_summary));
        fundNotificationsSwitch.setKey("FUND_NOTIFICATIONS");
        fundNotificationsSwitch.setOnPreferenceChangeListener(NotificationSettingsFragment::onFundNotificationChanged);
        notificationCategory.addPreference(fundNotificationsSwitch);

        videoNotificationsSwitch = new BaseSettingsPreferenceSwitch(getActivity());
        videoNotificationsSwitch.setTitle(IdResourcesC.video_notifications_title);
        videoNotificationsSwitch.setSummary(IdResourcesC.video_notifications_summary);
        videoNotificationsSwitch.setOffSummary(getString(IdResourcesC.channel_disabled_summary));
        videoNotificationsSwitch.setKey("VIDEO_NOTIFICATIONS");
        videoNotificationsSwitch.setOnPreferenceChangeListener(NotificationSettingsFragment::onVideoNotificationChanged);
        notificationCategory.addPreference(videoNotificationsSwitch);

        eventNotificationsSwitch = new BaseSettingsPreferenceSwitch(getActivity());
        eventNotificationsSwitch.setTitle(IdResourcesC.event_notifications_title);
        eventNotificationsSwitch.setSummary(IdResourcesC.event_notifications_summary);
        eventNotificationsSwitch.setOffSummary(getString(IdResourcesC.channel_disabled_summary));
        eventNotificationsSwitch.setKey("EVENT_NOTIFICATIONS");
        eventNotificationsSwitch.setOnPreferenceChangeListener(NotificationSettingsFragment::onEventNotificationChanged);
        notificationCategory.addPreference(eventNotificationsSwitch);

        calendarIntervalPreference = new BaseSettingsPreference(getActivity());
        calendarIntervalPreference.setTitle(IdResourcesC.calendar_interval_title);
        // Looks up the label for the stored code, with "0m" used when nothing is stored. A code
        // missing from the map gives a null summary.
        calendarIntervalPreference.setSummary((CharSequence) ExpiryOptions.expiryOptions().get(Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m")));
        calendarIntervalPreference.setOffSummary(getString(IdResourcesC.channel_disabled_summary));
        // No key is set, so the radio dialog, not this preference, stores the value under
        // CALENDAR_NOTIFICATIONS_INTERVAL.
        calendarIntervalPreference.setOnPreferenceClickListener(this::onCalendarIntervalClicked);
        notificationCategory.addPreference(calendarIntervalPreference);

        // Channel
        if (Build.VERSION.SDK_INT >= 26) {
            Preference p = new BaseSettingsPreference(getActivity());
            p.setTitle(IdResourcesC.system_notification_settings_title);
            p.setSummary(IdResourcesC.system_notification_settings_summary);
            p.setOnPreferenceClickListener(this::openSystemNotificationSettings);
            channelCategory.addPreference(p);
        }
        else {
            soundNotificationsSwitch = new BaseSettingsPreferenceSwitch(getActivity());
            soundNotificationsSwitch.setTitle(IdResourcesC.sound_notifications_title);
            soundNotificationsSwitch.setSummary(IdResourcesC.sound_notifications_summary);
            // Has no change listener, so toggling it only changes its stored boolean.
            soundNotificationsSwitch.setKey("SOUND_NOTIFICATIONS");
            channelCategory.addPreference(soundNotificationsSwitch);
        }

        // Reset
        Preference p = new BaseSettingsPreference(getActivity());
        p.setTitle(IdResourcesC.reset_title);
        p.setSummary(IdResourcesC.reset_summary);
        p.setOnPreferenceClickListener(this::resetNotificationSettings);
        resetCategory.addPreference(p);
    }

    /**
     * The order of the addPreference calls sets the on-screen order: notifications, divider,
     * channel, divider, reset, bottom divider.
     */
    private void createCategories() {
        PreferenceGroup g = getPreferenceScreen();

        notificationCategory = new BaseSettingsPreferenceCategory(getActivity());
        notificationCategory.setTitle(getResources().getString(IdResourcesC.notifications_category));
        g.addPreference(notificationCategory);

        g.addPreference(new BaseSettingsPreferenceDivider(getActivity()));

        channelCategory = new BaseSettingsPreferenceCategory(getActivity());
        channelCategory.setTitle(getResources().getString(IdResourcesC.channel_category));
        g.addPreference(channelCategory);

        g.addPreference(new BaseSettingsPreferenceDivider(getActivity()));

        resetCategory = new BaseSettingsPreferenceCategory(getActivity());
        resetCategory.setTitle(getResources().getString(IdResourcesC.reset_category));
        g.addPreference(resetCategory);

        g.addPreference(new BaseSettingsPreferenceBottomDivider(getActivity()));
    }

    /**
     * Left empty because the hierarchy is built in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
    }

    /**
     * Topic 0 matches channel 0, which updateNotificationSwitches reads for this switch. The cast
     * expects the Boolean a switch sends.
     */
    private static boolean onTechNotificationChanged(Preference preference, Object newValue) {
        if ((Boolean)newValue) {
            TopicSubscriptions.subscribeDefault(0);
        }
        else {
            TopicSubscriptions.unsubscribeDefault(0);
        }
        return true;
    }

    /**
     * Topic 1, matched with channel 1 in updateNotificationSwitches.
     */
    private static boolean onFundNotificationChanged(Preference preference, Object newValue) {
        if ((Boolean)newValue) {
            TopicSubscriptions.subscribeDefault(1);
        }
        else {
            TopicSubscriptions.unsubscribeDefault(1);
        }
        return true;
    }

    /**
     * Topic 2, matched with channel 2 in updateNotificationSwitches.
     */
    private static boolean onVideoNotificationChanged(Preference preference, Object newValue) {
        if ((Boolean)newValue) {
            TopicSubscriptions.subscribeDefault(2);
        }
        else {
            TopicSubscriptions.unsubscribeDefault(2);
        }
        return true;
    }

    /**
     * Topic 4, matched with channel 4. Topic 3 is used only through subtopics by the calendar
     * interval.
     */
    private static boolean onEventNotificationChanged(Preference preference, Object newValue) {
        if ((Boolean)newValue) {
            TopicSubscriptions.subscribeDefault(4);
        }
        else {
            TopicSubscriptions.unsubscribeDefault(4);
        }
        return true;
    }

    /**
     * Nothing happens when key equals newValue, and oldValue is not read. Otherwise the summary
     * shows newValue's label, key's subtopic of topic 3 is dropped and newValue's is added,
     * skipping "0m" on either side. For example, key "0m" with another newValue only subscribes.
     */
    private void onCalendarIntervalChanged(String key, String newValue, String oldValue) {
        if (key.equals(newValue)) {
            return;
        }

        calendarIntervalPreference.setSummary((CharSequence) ExpiryOptions.expiryOptions().get(newValue));

        // Update the subscriptions
        if (!key.equals("0m")) {
            // Unsubscribe from previous if not default
            TopicSubscriptions.unsubscribeSubtopic(3, key);
        }

        if (!newValue.equals("0m")) {
            // Subscribe to the new one if not default
            TopicSubscriptions.subscribeSubtopic(3, newValue);
        }
    }

    /**
     * Opens a radio dialog over the expiry options bound to the stored interval key. The choice
     * comes back through onCalendarIntervalChanged.
     */
    private boolean onCalendarIntervalClicked(Preference p) {
        if (hasActivity()) {
            showDialog(DialogFactory.createRadioDialog(
                    getActivity(),
                    getResources().getString(IdResourcesC.calendar_interval_title),
                    "CALENDAR_NOTIFICATIONS_INTERVAL",
                    (LinkedHashMap) ExpiryOptions.expiryOptions(),
                    this::onCalendarIntervalChanged));
        }

        return false;
    }


    /**
     * Opens the system notification page for this app's package. The entry exists only on API 26+,
     * where this settings action is available.
     */
    private boolean openSystemNotificationSettings(Preference p) {
        if (hasActivity()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            startActivity(intent);
        }
        return false;
    }

    /**
     * Clears storage and subscriptions first, then sets the views to match. Channel states are not
     * changed, so on API 26+ the next onResume can show switches as on again.
     */
    private boolean resetNotificationSettings(Preference p) {
        if (hasActivity()) {
            resetNotificationPrefs();

            if (techNotificationsSwitch != null) {
                techNotificationsSwitch.setChecked(false);
            }

            if (fundNotificationsSwitch != null) {
                fundNotificationsSwitch.setChecked(false);
            }

            if (videoNotificationsSwitch != null) {
                videoNotificationsSwitch.setChecked(false);
            }

            if (eventNotificationsSwitch != null) {
                eventNotificationsSwitch.setChecked(false);
            }

            if (soundNotificationsSwitch != null) {
                soundNotificationsSwitch.setChecked(false);
            }

            if (calendarIntervalPreference != null) {
                // Shows the label for "0m", the value resetNotificationPrefs just stored.
                calendarIntervalPreference.setSummary((CharSequence) ExpiryOptions.expiryOptions().get("0m"));
            }

            Toast.makeText(getActivity(), getResources().getString(IdResourcesC.settings_reset_message), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Static, so callers need no fragment instance. It unsubscribes everything before writing
     * false for all five booleans and "0m" for the interval.
     */
    public static void resetNotificationPrefs() {
        TopicSubscriptions.forceUnsubscribeAll();
        Prefs.putBoolean("TECH_NOTIFICATIONS", false);
        Prefs.putBoolean("FUND_NOTIFICATIONS", false);
        Prefs.putBoolean("VIDEO_NOTIFICATIONS", false);
        Prefs.putBoolean("EVENT_NOTIFICATIONS", false);
        Prefs.putString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m");
        Prefs.putBoolean("SOUND_NOTIFICATIONS", false);
    }

    /**
     * Fires for any key change while registered. findPreference returns null for keys that have no
     * entry on this screen.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);
        refreshListSummary(pref);
    }

    /**
     * Copies the selected entry's display text into the summary. Null preferences and preferences
     * that are not BaseSettingsPreferenceList are ignored.
     */
    private void refreshListSummary(Preference pref) {
        if (pref == null) {
            return;
        }

        if (pref instanceof BaseSettingsPreferenceList) {
            ListPreference listPreference = (BaseSettingsPreferenceList)pref;
            CharSequence entry = listPreference.getEntry();
            listPreference.setSummary(entry);
        }
    }
}
