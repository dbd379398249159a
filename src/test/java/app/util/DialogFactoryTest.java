/*
 * Builds each dialog from DialogFactory on a Robolectric activity, shows it, clicks its buttons or
 * rows, and checks what reaches the callbacks, the shared calls list and the preferences. setUp
 * resets preferences to their defaults before every test, so values such as the stored font size
 * start from the same point. The shown and press helpers drain the main looper after acting, so
 * posted dismissals and callbacks have run before the assertions.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wellelia.main.MainApp;
import com.wellelia.main.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.LanguageProvider;
import app.model.OptionItem;
import listeners.CancelCallback;
import listeners.ConfirmCallback;

/** Each dialog shows, and its buttons reach their callbacks and preferences. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {
    private Activity activity;
    /**
     * Each callback appends a tag here, so the assertions check both which callbacks ran and their
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        Prefs.resetPreferences();
        // Defaults are applied after the reset, and the font size and radio filter assertions
        // start from these values.
        Prefs.setDefaults();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Applied so the dialogs inflate their views with the app's styles rather than the bare
        // activity theme.
        activity.setTheme(R.style.AppTheme);
    }

    private static Dialog shown(Dialog dialog) {
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Searches the view tree depth first and stops at the first TextView whose text matches
     * exactly, so a label built from several values can be found without knowing its id.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * which is a DialogInterface button constant; the cast limits this helper to dialogs that are
     * AlertDialogs.
     */
    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmReachesBothCallbacks() {
        ConfirmCallback callback = new ConfirmCallback() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        };
        CancelCallback dismissed = () -> calls.add("dismissed");
        Dialog dialog = shown(DialogFactory.createConfirmDialog(activity, "Title", "Sure?", callback, dismissed));
        assertEquals("Sure?", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        // The action button runs onConfirm and then the dismiss callback, closes the dialog and
        // leaves the factory holding no dialog.
        dialog.findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(DialogFactory.getDialog());

        // In the simple variant the done button reaches onCancel, so the list ends confirm,
        // dismissed, cancel.
        shown(DialogFactory.createSimpleConfirmDialog(activity, null, "Again?", callback)).findViewById(R.id.done_button).performClick();
        assertEquals(List.of("confirm", "dismissed", "cancel"), calls);
    }

    @Test
    public void fontSizeIsStoredOnDoneOnly() {
        Dialog dialog = shown(DialogFactory.createFontSizeDialog(activity));
        NumberPicker picker = dialog.findViewById(R.id.font_size_picker);
        assertEquals(14, picker.getValue());
        picker.setValue(16);
        // Close discards the picked value, so the stored size stays at the default 14.
        dialog.findViewById(R.id.close_button).performClick();
        assertEquals(14, Prefs.getInt("ARTICLES_FONT_SIZE", 0));

        dialog = shown(DialogFactory.createFontSizeDialog(activity));
        ((NumberPicker) dialog.findViewById(R.id.font_size_picker)).setValue(17);
        dialog.findViewById(R.id.done_button).performClick();
        assertEquals(17, Prefs.getInt("ARTICLES_FONT_SIZE", 0));
    }

    @Test
    public void monthYearPickerNamesTheRightMonth() {
        // Month is one-based: 3 with 2020 shows the label 2020, March, and 12 in the second dialog
        // is accepted as December.
        Dialog dialog = shown(DialogFactory.createDatePickerDialog(activity, (month, year) -> calls.add(month + "/" + year), 2020, 3));
        NumberPicker months = dialog.findViewById(R.id.month_picker);
        assertEquals("January", months.getDisplayedValues()[0]);
        assertEquals("December", months.getDisplayedValues()[11]);
        assertTrue(hasText(dialog.getWindow().getDecorView(), "2020, March"));
        dialog.findViewById(R.id.done_button).performClick();
        dialog = shown(DialogFactory.createDatePickerDialog(activity, (month, year) -> calls.add(month + "/" + year), 2021, 12));
        dialog.findViewById(R.id.done_button).performClick();
        // Done passes month and year through unchanged; this callback formats them as month/year.
        assertEquals(List.of("3/2020", "12/2021"), calls);
    }

    @Test
    public void countryMultiSelectReportsOnce() {
        List<String[]> chosen = new ArrayList<>();
        press(shown(DialogFactory.createMultiSelectDialog(activity, "Countries", new String[]{"us", "gb"}, chosen::add)), DialogInterface.BUTTON_POSITIVE);
        press(shown(DialogFactory.createMultiSelectDialog(activity, "Countries", new String[0], chosen::add)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, chosen.size());
        // The two codes come back as gb then us, not in the order they were given.
        assertArrayEquals(new String[]{"gb", "us"}, chosen.get(0));
        // An empty choice list still reports once, with an empty array.
        assertArrayEquals(new String[0], chosen.get(1));
    }

    @Test
    public void notificationSwitchesAreSaved() {
        Dialog dialog = shown(DialogFactory.createNotificationsDialog(activity, d -> calls.add("dismissed")));
        // Each switch is toggled by clicking its row's root view, as a tap on the row would.
        dialog.findViewById(R.id.tech_switch).findViewById(R.id.item_root).performClick();
        dialog.findViewById(R.id.calendar_switch).findViewById(R.id.item_root).performClick();
        dialog.findViewById(R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Prefs.getBoolean("TECH_NOTIFICATIONS", false));
        assertFalse(Prefs.getBoolean("FUND_NOTIFICATIONS", true));
        // After toggling the tech and calendar rows, tech is on, fund is off and the calendar
        // interval reads 60m, and the dismiss listener has run once.
        assertEquals("60m", Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", null));
        assertEquals(List.of("dismissed"), calls);
    }

    @Test
    public void optionListsReportTheChoice() {
        OptionItem[] options = {new OptionItem("M1", "m1", false), new OptionItem("H1", "h1", true)};
        // Index 1 preselects the second option, so OK reports a null old value with that option's
        // key and title.
        press(shown(DialogFactory.createListDialog(activity, "Timeframe", options, 1, (old, key, value) -> calls.add(old + ":" + key + ":" + value))), DialogInterface.BUTTON_POSITIVE);

        LinkedHashMap<String, String> radio = new LinkedHashMap<>();
        radio.put("all", "All");
        radio.put("fav", "Favourites");
        Dialog dialog = shown(DialogFactory.createRadioDialog(activity, "Filter", "SIGNALS_FILTER", radio, (old, key, value) -> calls.add(old + ":" + key + ":" + value)));
        // The row tagged 1 is found only to reach the parent that holds all the radio rows.
        android.view.ViewGroup rows = (android.view.ViewGroup) dialog.getWindow().getDecorView().findViewWithTag(1).getParent();
        rows.getChildAt(1).performClick();
        // A radio row stores its key as soon as it is clicked, with no OK needed, and reports the
        // previous value as old.
        assertEquals("fav", Prefs.getString("SIGNALS_FILTER", null));

        // OK with the current language keeps it and reports nothing
        LanguageProvider.setLanguage("xx");
        press(shown(DialogFactory.createLanguageDialog(activity, (old, lang) -> calls.add(old + ">" + lang))), DialogInterface.BUTTON_POSITIVE);
        assertEquals("xx", LanguageProvider.getLanguage());
        assertEquals(List.of("null:h1:H1", "all:fav:Favourites"), calls);
    }
}
