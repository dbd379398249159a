/*
 * Checks the rules several features share: Prefs defaults and what resetPreferences clears, the
 * date-range presets stored under three keys, the timezone setting taken from the device's UTC
 * offset in minutes, and PeakTracker's per-type reload flags. Prefs is reset before each test.
 * PeakTracker is a singleton whose state persists between tests, so its test asserts nothing about
 * the first updatePeak call it makes.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.main.MainApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ChoiceSource;
import app.util.AppUtils;
import app.util.DateRanges;
import app.util.Prefs;

/** Prefs defaults, the date-filter presets, the timezone setting and the reload counters. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Before
    public void setUp() {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        Prefs.resetPreferences();
    }

    @Test
    public void defaultsAreWrittenOnceAndReadBack() {
        // Stored before setDefaults to show that defaults fill only the keys that are still unset.
        Prefs.putInt("ARTICLES_FONT_SIZE", 16);
        Prefs.setDefaults();

        assertEquals("m1", Prefs.getString("SIGNALS_TIMEFRAME", null));
        assertArrayEquals(new String[]{"1", "2", "3"}, Prefs.getStringList("CALENDAR_PRIORITY"));
        assertEquals("0m", Prefs.getString("CALENDAR_NOTIFICATIONS_INTERVAL", null));
        // a value already stored is kept
        assertEquals(16, Prefs.getInt("ARTICLES_FONT_SIZE", 0));

        Prefs.putBoolean("NIGHT_MODE", true);
        // resetPreferences clears ARTICLES_FONT_SIZE back to unset, while NIGHT_MODE keeps its
        // true value across the reset.
        Prefs.resetPreferences();
        assertTrue(Prefs.getBoolean("NIGHT_MODE", false));
        assertEquals(-1, Prefs.getInt("ARTICLES_FONT_SIZE", -1));
    }

    @Test
    public void dateFilterPresetsAndCustomRange() {
        // Formatted with Locale.US, so today's date uses ASCII digits in year-month-day order,
        // matching the range strings.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());

        // Preset 1 spans the whole of today, from the first second to the last.
        Prefs.putInt("F_INTERVAL", 1);
        ChoiceSource range = DateRanges.getDateRange("F_INTERVAL", "F_FROM", "F_TO");
        assertEquals(today + " 00:00:00", range.getDateFrom());
        assertEquals(today + " 23:59:59", range.getDateTo());

        // Preset 4 takes the stored from and to dates as they are, with no time part added.
        Prefs.putInt("F_INTERVAL", 4);
        Prefs.putString("F_FROM", "2024-01-02");
        Prefs.putString("F_TO", "2024-02-03");
        range = DateRanges.buildDateRange("F_INTERVAL", "F_FROM", "F_TO", false);
        assertEquals(4, range.getInterval());
        assertEquals("2024-01-02", range.getDateFrom());
        assertEquals("2024-02-03", range.getDateTo());

        // an unknown preset falls back to "all": one year back to a week ahead
        Prefs.putInt("F_INTERVAL", 9);
        range = DateRanges.buildDateRange("F_INTERVAL", "F_FROM", "F_TO", false);
        assertEquals(0, range.getInterval());
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yearAgo.getTime()), range.getDateFrom());

        assertEquals("All time", DateRanges.getPeriodName(0));
        assertEquals("Last week", DateRanges.getPeriodName(3));

        // Saving keeps the interval and stores only the date part of each bound, with the time
        // dropped.
        DateRanges.saveDateRange(new ChoiceSource(2, "2024-03-01 00:00:00", "2024-03-03 23:59:59"), "F_INTERVAL", "F_FROM", "F_TO");
        assertEquals(2, Prefs.getInt("F_INTERVAL", 0));
        assertEquals("2024-03-01", Prefs.getString("F_FROM", null));
    }

    @Test
    public void timezoneIsTheDeviceOffsetInMinutesUntilChosen() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // Kathmandu sits 5 h 45 min ahead of UTC, which is 345 minutes and shows that offsets
            // that are not whole hours are kept exact.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
            assertEquals("345", AppUtils.getTimeZoneOffset());
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
            assertEquals("-300", AppUtils.getTimeZoneOffset());

            // This saves the device's current offset, −300, as the stored timezone value, and
            // getTimezoneInt returns it as a number.
            TimezoneHelper.saveDefaultTimezone();
            assertEquals(-300, TimezoneHelper.getTimezoneInt());
            TimezoneHelper.setTimezone("180");
            assertEquals("180", Prefs.getString("TIMEZONE_VALUE", null));
            assertEquals(180, TimezoneHelper.getTimezoneInt());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void aSettingsChangeMakesEachListReloadOnce() {
        PeakTracker tracker = PeakTracker.getInstance();
        tracker.tick();
        // The singleton may carry state from other tests, so the result of this first call after
        // tick is not asserted.
        tracker.updatePeak(3);
        assertFalse(tracker.updatePeak(3));

        tracker.tick();
        // After each tick, updatePeak returns true once per type and then false until the next
        // tick.
        assertTrue(tracker.updatePeak(3));
        assertFalse(tracker.updatePeak(3));

        tracker.updatePeak(5);
        tracker.increment(5);
        // increment(5) makes only type 5's next updatePeak true again. Type 3 stays false because
        // it was already reported since the last tick.
        assertTrue(tracker.updatePeak(5));
        assertFalse(tracker.updatePeak(3));
    }
}
