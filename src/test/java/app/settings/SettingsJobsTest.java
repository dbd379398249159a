/*
 * Robolectric tests that open SettingsActivity at a page chosen by the "target" extra and drive it
 * as a user would. Each test taps preference rows by title or list rows by adapter position, then
 * checks what the page wrote to Prefs, which PeakTracker indexes were flagged for a reload, and
 * the toasts and DialogFactory dialogs that appeared. The Topics shadow records Firebase topic
 * calls, which the notification and clear-data tests read. The @Before step resets the static
 * Prefs binding and signs in before any page opens. The server-list tests point
 * HttpClients.BACKEND_PROPERTY at local ContentBackend instances and poll with waitFor, because
 * those pages load asynchronously.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wellelia.main.activity.SettingsActivity;
import com.wellelia.main.code.views.StrongNumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.catalog.CountryCodes;
import app.content.ContentTest;
import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core.PeakTracker;
import app.core.TimezoneHelper;
import app.core2.IdResources;
import app.settings.lists.CheckListFragment;
import app.settings.lists.ChoiceFragment;
import app.settings.lists.OptionsFragment;
import app.util.DialogFactory;
import app.start.AppStart;
import app.util.Prefs;
import contentbackend.ContentBackend;
import contentbackend.ServerListRoutes;
import resources.ViewIds;

/** The settings jobs, on SettingsActivity as the app opens it (its "target" extra). */
@Config(shadows = SettingsJobsTest.Topics.class, instrumentedPackages = "com.google.firebase.messaging")
public class SettingsJobsTest extends ContentTest {

    /** Firebase Messaging as the app calls it: the topic subscriptions asked for, in order ("S!" or "U!" and the topic). */
    @Implements(FirebaseMessaging.class)
    public static class Topics {
        /**
         * Static, so one list spans every test in the process, and nothing here clears it.
         * Assertions therefore read the last entry or use contains, never the whole list.
         */
        static final List<String> asked = new ArrayList<>();

        @Implementation
        protected Task<Void> subscribeToTopic(String topic) {
            asked.add("S!" + topic);
            // An already completed task with a null result lets any success listener the app
            // attaches run at once, with no network call.
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> unsubscribeFromTopic(String topic) {
            asked.add("U!" + topic);
            return Tasks.forResult(null);
        }
    }

    /**
     * A signed-in user (only they reach the settings) in an app with its own preferences: Prefs
     * keeps the first application's, whose listeners are earlier tests' pages (Robolectric makes an
     * application per test in one process).
     */
    @Before
    public void signedInWithFreshPreferences() throws ReflectiveOperationException {
        java.lang.reflect.Field prefs = Prefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Field.set ignores its first argument for a static field, so null is a valid target here.
        // The reset comes before AppStart.signIn, so the sign-in runs against Prefs with no stale
        // binding.
        prefs.set(null, null);
        AppStart.signIn(RuntimeEnvironment.getApplication(), backend);
    }

    /** SettingsActivity with a probe for the task move that a second back press asks for. */
    public static class ProbedSettingsActivity extends SettingsActivity {
        /**
         * Set by the override below in place of a real task move, so a test can read whether the
         * second press asked for one.
         */
        boolean movedToBack;

        @Override
        public boolean moveTaskToBack(boolean nonRoot) {
            movedToBack = true;
            // Reports the move as done while leaving the Robolectric activity in place.
            return true;
        }
    }

    /**
     * Copies the caller's extras into an explicit intent for the probed subclass, so every
     * activity these helpers build is a ProbedSettingsActivity, and backTwiceExitsWithinTwoSeconds
     * relies on that cast. Only the controller is returned, so the caller picks the lifecycle
     * steps.
     */
    static ActivityController<ProbedSettingsActivity> start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProbedSettingsActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ProbedSettingsActivity.class, intent);
    }

    static SettingsActivity open(int target) {
        // setup() runs create, start and resume, and the idle() that follows lets the page for the
        // target settle before the test touches it.
        SettingsActivity activity = start(new Intent().putExtra("target", target)).setup().get();
        idle();
        return activity;
    }

    static Fragment page(SettingsActivity activity) {
        // idle() runs before the lookup, so a page that a tap or back press has just asked for is
        // the one found in the container.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(IdResources.container);
    }

    /** Taps the row of the shown preference page whose title is the text. */
    static void tap(SettingsActivity activity, String title) {
        // The cast assumes the shown page is a preference page; calling this on a list page fails
        // with ClassCastException rather than AssertionError.
        Preference row = find(((PreferenceFragmentCompat) page(activity)).getPreferenceScreen(), title);
        if (row == null) {
            throw new AssertionError("no row " + title);
        }
        row.performClick();
        idle();
    }

    private static Preference find(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // contentEquals compares against the CharSequence title, which may be styled text
            // rather than a String. Rows with no title are skipped.
            if (preference.getTitle() != null && title.contentEquals(preference.getTitle())) {
                return preference;
            }
            // Depth-first, so rows nested in a category are found too. The first match in
            // preference order wins when two rows share a title.
            Preference inside = preference instanceof PreferenceGroup ? find((PreferenceGroup) preference, title) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Taps the row at the adapter position of the list. */
    static void tapRow(RecyclerView list, int position) {
        // A RecyclerView binds view holders only after measure and layout. A fixed 1080 by 4000
        // area makes the rows at the asked positions exist; for a position outside that area,
        // findViewHolderForAdapterPosition returns null and the click line throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static RecyclerView list(SettingsActivity activity) {
        return page(activity).getView().findViewById(IdResources.recyclerView);
    }

    /** Whether the list screen behind PeakTracker index has a change to reload for (and takes it). */
    static boolean bumped(int index) {
        // Per the method's doc, a true result consumes the change, so a second call right after
        // returns false unless something new happened in between.
        return PeakTracker.getInstance().updatePeak(index);
    }

    static void settle(int... indexes) {
        // Consumes any pending change for each index, so a later bumped() assertion reflects only
        // the step the test performs.
        for (int index : indexes) {
            bumped(index);
        }
    }

    /** The view a DialogFactory dialog was built around. */
    static View content(Dialog dialog) {
        // AlertDialog places a view given through setView inside the frame with id custom, so its
        // first child is that view.
        return ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    static List<String> stored(String key) {
        // An empty or missing value gives a one-element list holding "", because "".split(",")
        // returns one empty string, not an empty array.
        return Arrays.asList(Prefs.getString(key, "").split(","));
    }

    @Test
    public void homeEntriesOpenTheirPages() {
        SettingsActivity activity = open(0);
        assertTrue(page(activity) instanceof SettingsFragment);
        String[] titles = {"All analyses", "Technical analyses", "Fundamental analyses", "Video analyses",
                "Economic calendar", "Holidays", "Currency converter", "Dividends", "Notifications"};
        Class<?>[] pages = {AllAnalysisSettingsFragment.class, AnalysisSettingsFragment.class, FundAnalysisFragment.class,
                VideoAnalysisSettingsFragment.class, CalendarSettingsFragment.class, HolidaysCountriesFragment.class,
                ConverterCurrenciesFragment.class, DividendsDateFragment.class, NotificationSettingsFragment.class};
        for (int i = 0; i < titles.length; i++) {
            tap(activity, titles[i]);
            // Each title maps to the page class at the same index in pages.
            assertEquals(pages[i], page(activity).getClass());
            assertEquals(titles[i], activity.getSupportActionBar().getSubtitle().toString());
            // Going back to the home page after every entry lets the next title be found there.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(page(activity) instanceof SettingsFragment);
        }
        // A back press on the home page finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesLeftBehindStopListeningToThePreferences() {
        // Targets 0 to 9 are each created, paused and stopped, but never destroyed, so their pages
        // stay attached when the preferences change below. Target 10, the server list, is left
        // out.
        for (int target = 0; target <= 9; target++) {
            start(new Intent().putExtra("target", target)).setup().pause().stop();
        }
        idle();
        // Signing out elsewhere clears every preference, which reports a change without a key.
        Prefs.resetPreferences();
        // The test has no assertion: it passes if the stopped pages' listeners don't throw on the
        // keyless change.
        idle();
    }

    @Test
    public void clearDataResetsEveryPageAfterConfirming() {
        // Each page's keys get a non-default value first, so the reset has a visible effect to
        // check.
        Prefs.putString("ALL_ANAL_PAIR_LIKE", "eurusd");
        Prefs.putInt("TECH_ANAL_DATE_INTERVAL", 2);
        Prefs.putString("CALENDAR_COUNTRIES", "us");
        Prefs.putString("HOLIDAYS_COUNTRIES", "de");
        Prefs.putString("CONVERTER_CURRENCIES", "USD");
        Prefs.putInt("DIVIDENDS_DATE_INTERVAL", 3);
        Prefs.putString("METATRADER_SERVER", "Wellelia-Live");
        Prefs.putInt("ARTICLES_FONT_SIZE", 16);
        Prefs.putBoolean("TECH_NOTIFICATIONS", true);
        LanguageProvider.setLanguage("en");
        // Consumes pending reload flags, so the bumped() checks after the clear can only be true
        // because of the clear.
        settle(0, 1, 2, 3, 6, 8, 9, 10);
        SettingsActivity activity = open(0);

        tap(activity, "Clear data");
        Dialog confirm = DialogFactory.getDialog();
        assertTrue(confirm.isShowing());
        // While the confirmation is showing, nothing has been reset yet.
        assertEquals("eurusd", Prefs.getString("ALL_ANAL_PAIR_LIKE", "?"));
        confirm.findViewById(ViewIds.action_button).performClick();
        idle();

        assertEquals("", Prefs.getString("ALL_ANAL_PAIR_LIKE", "?"));
        assertEquals(0, Prefs.getInt("TECH_ANAL_DATE_INTERVAL", -1));
        // Reset restores defaults rather than blanking every key: priority returns to "1,2,3" and
        // the font size to 14.
        assertEquals("1,2,3", Prefs.getString("CALENDAR_PRIORITY", "?"));
        assertEquals("", Prefs.getString("CALENDAR_COUNTRIES", "?") + Prefs.getString("HOLIDAYS_COUNTRIES", "?")
                + Prefs.getString("CONVERTER_CURRENCIES", "?") + Prefs.getString("METATRADER_SERVER", "?"));
        assertEquals(0, Prefs.getInt("DIVIDENDS_DATE_INTERVAL", -1));
        assertEquals(14, Prefs.getInt("ARTICLES_FONT_SIZE", -1));
        assertFalse(Prefs.getBoolean("TECH_NOTIFICATIONS", true));
        for (int index : new int[]{0, 1, 2, 3, 6, 8, 9, 10}) {
            assertTrue("list " + index + " reloads", bumped(index));
        }
        assertEquals("All filters and settings were reset", ShadowToast.getTextOfLatestToast());
        // Technical notifications were on with language "en", so clearing them unsubscribes from
        // the release-tech-en topic.
        assertTrue(Topics.asked.contains("U!release-tech-en"));
    }

    @Test
    public void fontSizeDialogStoresTheSize() {
        SettingsActivity activity = open(0);
        tap(activity, "Font size");
        Dialog dialog = DialogFactory.getDialog();
        ((StrongNumberPicker) dialog.findViewById(ViewIds.font_size_picker)).setValue(17);
        dialog.findViewById(ViewIds.done_button).performClick();
        assertEquals(17, Prefs.getInt("ARTICLES_FONT_SIZE", 14));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkListsStoreThePickedItems() {
        Prefs.setDefaults();
        // Columns are target, row title, key, PeakTracker index, the item behind list row 1, and
        // the least number of items left. For example, target 1 opens "Pairs" and unticking row 1
        // removes "eurusd" while keeping at least 20 pairs.
        Object[][] pages = {{1, "Pairs", "ALL_ANAL_PAIR_LIKE", 0, "eurusd", 20}, {2, "Pairs", "TECH_ANAL_PAIR_LIKE", 1, "eurusd", 20},
                {3, "Pairs", "FUND_ANAL_PAIR_LIKE", 2, "eurusd", 20}, {4, "Pairs", "VIDEO_ANAL_PAIR_LIKE", 3, "eurusd", 20},
                {5, "Priority", "CALENDAR_PRIORITY", 6, "1", 2}, {7, "Choose from the list", "CONVERTER_CURRENCIES", 9, "USD", 35}};
        for (Object[] p : pages) {
            String key = (String) p[2];
            // With the key emptied, the list shows every item ticked; the first tap then writes an
            // explicit list without that item.
            Prefs.putString(key, "");
            settle((int) p[3]);
            SettingsActivity activity = open((int) p[0]);
            tap(activity, (String) p[1]);
            assertTrue(page(activity) instanceof CheckListFragment);
            // every item starts ticked; untick the first
            tapRow(list(activity), 1);
            assertFalse(key, stored(key).contains(p[4]));
            assertTrue(key, stored(key).size() >= (int) p[5]);
            assertTrue(key, bumped((int) p[3]));
        }
    }

    @Test
    public void dateIntervalsStoreThePeriodAndThePickedDate() {
        // Columns are target, key prefix and PeakTracker index. The INTERVAL and FROM keys are
        // built from the prefix.
        Object[][] pages = {{1, "ALL_ANAL_DATE_", 0}, {2, "TECH_ANAL_DATE_", 1}, {3, "FUND_ANAL_DATE_", 2},
                {4, "VIDEO_ANAL_DATE_", 3}, {8, "DIVIDENDS_DATE_", 10}};
        for (Object[] p : pages) {
            String prefix = (String) p[1];
            Prefs.putInt(prefix + "INTERVAL", 0);
            settle((int) p[2]);
            SettingsActivity activity = open((int) p[0]);
            tap(activity, "Period");
            assertTrue(page(activity) instanceof ChoiceFragment);
            // rows: header, the periods 0 to 4, then the range's start and end dates
            tapRow(list(activity), 5);
            assertEquals(prefix, 4, Prefs.getInt(prefix + "INTERVAL", 0));
            assertTrue(prefix, bumped((int) p[2]));

            tapRow(list(activity), 6);
            DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("SettingsDatePickerDialog");
            // The month argument counts from zero, so 2 is March and the stored date reads
            // "2024-03-15".
            picker.onDayOfMonthSelected(2024, 2, 15);
            picker.notifyOnDateListener();
            assertEquals(prefix, "2024-03-15", Prefs.getString(prefix + "FROM", ""));
            assertTrue(prefix, bumped((int) p[2]));

            activity.getOnBackPressedDispatcher().onBackPressed();
            // After an explicit start date, the Period row summarises the choice as "Custom".
            assertEquals("Custom", String.valueOf(find(((PreferenceFragmentCompat) page(activity)).getPreferenceScreen(), "Period").getSummary()));
        }
    }

    @Test
    public void countryOptionsStoreARegionOrACustomPick() {
        Prefs.putString("CALENDAR_COUNTRIES", "");
        settle(6);
        SettingsActivity calendar = open(5);
        tap(calendar, "Countries");
        assertTrue(page(calendar) instanceof OptionsFragment);
        // rows: custom selection, the regions' header, all, Asia, Europe ...
        tapRow(list(calendar), 5);
        // A region stores its country codes in the same order as CountryCodes lists them.
        assertEquals(Arrays.asList(CountryCodes.europeCodes()), stored("CALENDAR_COUNTRIES"));
        assertTrue(bumped(6));

        Prefs.putString("HOLIDAYS_COUNTRIES", "");
        settle(8);
        SettingsActivity holidays = open(6);
        tap(holidays, "Countries");
        // On the holidays page, this row opens a dialog of single countries instead of storing a
        // region.
        tapRow(list(holidays), 1);
        AlertDialog dialog = (AlertDialog) DialogFactory.getDialog();
        assertTrue(dialog.isShowing());
        RecyclerView countries = (RecyclerView) content(dialog);
        tapRow(countries, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<String> picked = stored("HOLIDAYS_COUNTRIES");
        assertEquals(CountryCodes.countryNames().size() - 1, picked.size());
        // Row 0 of the dialog stands for the first key of countryNames() in iteration order, so
        // exactly that code is missing and the stored count is one less than the total.
        assertFalse(picked.contains(CountryCodes.countryNames().keySet().iterator().next()));
        assertTrue(bumped(8));
    }

    @Test
    public void notificationSwitchesFollowTheTopics() {
        Prefs.putBoolean("TECH_NOTIFICATIONS", false);
        Prefs.putString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m");
        // The topic names end in the language, so it is fixed to "en".
        LanguageProvider.setLanguage("en");
        SettingsActivity activity = open(9);

        tap(activity, "Technical analysis");
        assertTrue(Prefs.getBoolean("TECH_NOTIFICATIONS", false));
        // The first tap turns the switch on and subscribes to "release-tech-" plus the language;
        // the second tap reverses both.
        assertEquals("S!release-tech-en", Topics.asked.get(Topics.asked.size() - 1));
        tap(activity, "Technical analysis");
        assertFalse(Prefs.getBoolean("TECH_NOTIFICATIONS", true));
        assertEquals("U!release-tech-en", Topics.asked.get(Topics.asked.size() - 1));

        tap(activity, "Calendar notifications");
        AlertDialog intervals = (AlertDialog) DialogFactory.getDialog();
        // the presets from "0m" (none) on; the second is every 5 minutes
        ((ViewGroup) ((ViewGroup) content(intervals)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("5m", Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", "0m"));
        // The calendar topic name carries both the interval and the language.
        assertEquals("S!release-calendar-5m-en", Topics.asked.get(Topics.asked.size() - 1));

        tap(activity, "System settings");
        // Robolectric records the intent the activity asked to start instead of launching system
        // settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void serverListPicksAServerAndReturnsIt() {
        // This page sets the action bar title, where the other pages set the subtitle.
        SettingsActivity activity = open(10);
        assertEquals("MetaTrader servers", activity.getSupportActionBar().getTitle().toString());
        RecyclerView servers = activity.findViewById(IdResources.server_list);
        // the directory's three servers for this app, between a header and a footer
        waitFor("the servers", () -> servers.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.swipe_refresh).getVisibility());
        // Position 2 is the second server, after the header. Picking it stores the name, returns
        // it as the result and finishes.
        tapRow(servers, 2);
        assertEquals("Wellelia-Demo", Prefs.getString("METATRADER_SERVER", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Wellelia-Demo", shadowOf(activity).getResultIntent().getStringExtra("picked_server"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleServerIsPickedAtOnce() throws Exception {
        try (ContentBackend solo = new ContentBackend()) {
            // Only the first entry lists "po" among its apps, so the list holds a single server
            // and the auto_pick_single_server extra picks it with no tap.
            JsonArray one = JsonParser.parseString("[{\"id\": \"7\", \"name\": \"Solo-Live\", \"description\": \"-\", \"apps\": [\"po\"]},"
                    + "{\"id\": \"8\", \"name\": \"Other-Live\", \"description\": \"-\", \"apps\": [\"partner\"]}]").getAsJsonArray();
            // Routes registered with the app's own request parameter are served; the "another key"
            // registration below is refused.
            ServerListRoutes.register(solo, one, AppConstants.getRequestParam());
            System.setProperty(HttpClients.BACKEND_PROPERTY, solo.address());
            SettingsActivity activity = start(new Intent().putExtra("target", 10).putExtra("auto_pick_single_server", true)).setup().get();
            // The pick happens after the asynchronous load, so the test polls until the activity
            // finishes.
            waitFor("the pick", activity::isFinishing);
            assertEquals("Solo-Live", shadowOf(activity).getResultIntent().getStringExtra("picked_server"));
            assertEquals("Solo-Live", Prefs.getString("METATRADER_SERVER", ""));
        }
    }

    @Test
    public void serverListShowsTheEmptyAndTheErrorStates() throws Exception {
        try (ContentBackend empty = new ContentBackend(); ContentBackend refusing = new ContentBackend()) {
            ServerListRoutes.register(empty, new JsonArray(), AppConstants.getRequestParam());
            ServerListRoutes.register(refusing, ContentBackend.data("servers").getAsJsonObject().getAsJsonArray("servers"), "another key");
            System.setProperty(HttpClients.BACKEND_PROPERTY, empty.address());
            SettingsActivity activity = open(10);
            View emptyState = activity.findViewById(IdResources.empty_layout);
            // An empty server array shows the empty layout.
            waitFor("the empty state", () -> emptyState.getVisibility() == View.VISIBLE);

            // The property is read again on reload, so the retry goes to the refusing backend.
            System.setProperty(HttpClients.BACKEND_PROPERTY, refusing.address());
            activity.findViewById(IdResources.empty_reload).performClick();
            View message = activity.findViewById(IdResources.message_layout);
            waitFor("the error", () -> message.getVisibility() == View.VISIBLE);
            assertEquals("Access to the server list was refused", ((TextView) activity.findViewById(IdResources.message_text)).getText().toString());
            // The error layout replaces the empty state rather than showing on top of it.
            assertEquals(View.GONE, emptyState.getVisibility());

            // With that backend closed, nothing answers at its address, so the retry ends in the
            // connection error instead of the refusal.
            refusing.close();
            activity.findViewById(IdResources.message_retry).performClick();
            waitFor("the connection error", () -> "No connection to the server directory".equals(
                    ((TextView) activity.findViewById(IdResources.message_text)).getText().toString()));
        }
    }

    @Test
    public void backTwiceExitsWithinTwoSeconds() {
        ProbedSettingsActivity activity = (ProbedSettingsActivity) open(0);
        // The first press only shows the hint; a second press inside the window asks to move the
        // task back.
        activity.handleBackPress();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        activity.handleBackPress();
        assertTrue(activity.movedToBack);

        ProbedSettingsActivity late = (ProbedSettingsActivity) open(0);
        late.handleBackPress();
        long armed = System.currentTimeMillis();
        // Waits 2300 ms, past the two-second window plus a margin, so the next press counts as a
        // first press again.
        waitFor("the hint to lapse", () -> System.currentTimeMillis() - armed > 2300);
        late.handleBackPress();
        assertFalse(late.movedToBack);
    }

    @Test
    public void languageAndTimeZoneChangesArePromptedOnResume() {
        // The default locale and time zone are JVM-wide, so they are saved here and restored in
        // finally for the tests that follow.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try {
            LanguageProvider.setLanguage("en");
            TimezoneHelper.saveDefaultTimezone();
            // Consumes pending flags for indexes 0 and 5, so the bumped() checks below reflect
            // only the accepted prompts.
            settle(0, 5);
            ActivityController<ProbedSettingsActivity> controller = start(new Intent()).setup();
            // Turns on the language and time zone checks that run on resume.
            controller.get().setHandleResume(true);
            Locale.setDefault(Locale.GERMAN);
            // Picks a zone whose offset surely differs from the current one. For example, a
            // default of UTC, offset 0, gives GMT+03:00, while a default already at +3 gives
            // GMT+05:00.
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 3 * 3600000 ? "GMT+05:00" : "GMT+03:00"));
            // Pausing and resuming runs the checks against the changed locale and time zone.
            controller.pause().resume();

            waitFor("the language prompt", () -> DialogFactory.getDialog() != null && DialogFactory.getDialog().isShowing());
            assertEquals("The device language changed. Show the content in the new language?",
                    ((TextView) DialogFactory.getDialog().findViewById(ViewIds.message_text)).getText().toString());
            DialogFactory.getDialog().findViewById(ViewIds.action_button).performClick();
            assertEquals("de", LanguageProvider.getLanguage());
            // && short-circuits, so if index 0 wasn't flagged, index 5 is never asked and its flag
            // stays pending.
            assertTrue(bumped(0) && bumped(5));

            // The time zone prompt shows only after the language prompt has been answered.
            waitFor("the time zone prompt", () -> DialogFactory.getDialog() != null && DialogFactory.getDialog().isShowing());
            DialogFactory.getDialog().findViewById(ViewIds.action_button).performClick();
            // Accepting the prompt stores the device's current offset as the app's time zone.
            assertEquals(app.util.AppUtils.getTimeZoneOffset(), TimezoneHelper.getTimezone());
            assertTrue(bumped(0));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }
}
