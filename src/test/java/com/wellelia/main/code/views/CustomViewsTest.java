/*
 * Exercises the custom views directly, without an activity: a switch row, a checkable text view,
 * an aspect-keeping image view, the bottom navigation bar built from the branding tabs, and the
 * month calendar grid. Each test builds a view, drives it through setters or clicks, and reads
 * child views back by id or by position. The calendar test swaps the RxJava io and main schedulers
 * for trampoline or a TestScheduler so that its loading runs under the test's control. It resets
 * both plugins in finally so later tests get the default schedulers.
 */
package com.wellelia.main.code.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.wellelia.main.MainApp;

import app.callbacks.CalendarCallback;
import app.core.BrandingConfigLoader;
import app.core2.IdResources;
import app.model.CardItem;
import app.model.SettingsNode;
import menu.MenuActionListener;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom views inflate their layouts and do what their code says. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the application of its own
     * run.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchRowTogglesOnRowClick() {
        BaseSwitchListItemView row = new BaseSwitchListItemView(context, null);
        row.setTitle("Europe");
        assertEquals("Europe", ((TextView) row.findViewById(IdResources.title)).getText().toString());
        SwitchCompat toggle = row.findViewById(IdResources.switch_view);

        // Clicking the row's root, not the switch itself, must flip both the value and the switch.
        row.findViewById(IdResources.item_root).performClick();
        assertTrue(row.getValue());
        assertTrue(toggle.isChecked());
        // setValue pushes the value back to the switch view.
        row.setValue(false);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void radioIgnoresToggleAndImageKeepsAspectRatio() {
        CheckableTextView radio = new CheckableTextView(context);
        radio.setChecked(true);
        // toggle leaves a checked view checked, as a radio button does.
        radio.toggle();
        assertTrue(radio.isChecked());

        AdjustableImageView image = new AdjustableImageView(context);
        Drawable drawable = new ColorDrawable(0xFF1565C0) {
            @Override public int getIntrinsicWidth() { return 100; }
            @Override public int getIntrinsicHeight() { return 50; }
        };
        image.setImageDrawable(drawable);
        // Worked example: the drawable is 100 by 50, the width is fixed at 300 and the height is
        // at most 1000, so the height keeps the 2:1 ratio: 300 * 50 / 100 = 150.
        image.setAdjustViewBounds(true);
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(150, image.getMeasuredHeight());
    }

    @Test
    public void bottomBarShowsTheBrandingPagesAndReportsTaps() {
        MainApp.appContext = context;
        SettingsNode[] pages = BrandingConfigLoader.getBrandingConfig().getTabs();
        CHBottomNavigationView bar = new CHBottomNavigationView(context, null);
        // at most three pages, then "more" (id 999)
        int shown = pages.length >= 4 ? 4 : pages.length + 1;
        // For 2 pages the bar has 3 children (two pages plus more); for 5 pages it stays at 4.
        assertEquals(shown, bar.getChildCount());
        // The label is the second child of each tab's LinearLayout, and the last tab is expected
        // to be the more tab.
        TextView last = (TextView) ((LinearLayout) bar.getChildAt(shown - 1)).getChildAt(1);
        assertEquals(context.getString(resources.StringIds.more), last.getText().toString());

        List<String> taps = new ArrayList<>();
        bar.setActions(new MenuActionListener() {
            @Override public void onTabSelected(int index) { taps.add("select " + index); }
            @Override public void onTabReselected(int index) { taps.add("again " + index); }
        });
        // Two clicks on the same tab: the first reports a selection and the second a reselection,
        // both with the more tab's id 999 rather than its position.
        bar.getChildAt(shown - 1).performClick();
        bar.getChildAt(shown - 1).performClick();
        assertEquals(List.of("select 999", "again 999"), taps);
        assertEquals(999, bar.getSelected());
    }

    /**
     * Only labels at alpha 1 count as days of the shown month, so days from other months drawn
     * with another alpha are skipped. An empty cell gives a null label from getChildAt and is
     * passed over.
     */
    private static boolean showsDay(TableLayout grid, String day) {
        for (int r = 0; r < grid.getChildCount(); r++) {
            TableRow row = (TableRow) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                LinearLayout cell = (LinearLayout) row.getChildAt(c);
                TextView label = (TextView) cell.getChildAt(0);
                if (label != null && label.getAlpha() == 1f && label.getText().toString().equals(day)) return true;
            }
        }
        return false;
    }

    @Test
    public void calendarGridMarksHolidaysAndReportsDayTaps() {
        // Trampoline runs scheduled work at once on the calling thread, so setMonth has drawn the
        // grid by the time it returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        MainApp.appContext = context;
        try {
            List<String> rendered = new ArrayList<>();
            CalendarView calendar = new CalendarView(context, new CompositeDisposable(), () -> rendered.add("grid"));
            List<String> taps = new ArrayList<>();
            calendar.setCallback(new CalendarCallback() {
                @Override public void onDayDetail(int day) { taps.add("next " + day); }
                @Override public void onDayReload(int day) { taps.add("previous " + day); }
                // The month arrives zero-based, hence the plus one in the recorded text: the
                // holiday in month index 4 is recorded as 3/5.
                @Override public void openHolidayDialog(int day, int month, int year, ArrayList list) {
                    taps.add(day + "/" + (month + 1) + "/" + year + " " + ((CardItem) list.get(0)).getHoliday());
                }
            });
            ArrayList<CardItem> holidays = new ArrayList<>();
            holidays.add(new CardItem(3, "2024-05-03", "JP", "Japan", "JPY", "Tokyo", "Constitution Day", "en"));
            calendar.setMonth("2024-05", holidays);

            FrameLayout container = calendar.findViewById(IdResources.calendar_container);
            TableLayout grid = (TableLayout) container.getChildAt(0);
            assertNotNull(grid);
            LinearLayout third = null;
            LinearLayout nextMonthFirst = null;
            for (int r = 0; r < grid.getChildCount(); r++) {
                TableRow row = (TableRow) grid.getChildAt(r);
                for (int c = 0; c < row.getChildCount(); c++) {
                    LinearLayout cell = (LinearLayout) row.getChildAt(c);
                    if (cell.getChildCount() == 0) continue;
                    TextView label = (TextView) cell.getChildAt(0);
                    if (label.getText().toString().equals("3") && label.getAlpha() == 1f) third = cell;
                    // The last row's 1 is the next month's first day, so it is matched without the
                    // alpha check.
                    if (r == grid.getChildCount() - 1 && label.getText().toString().equals("1")) nextMonthFirst = cell;
                }
            }
            // the holiday's day carries a flag marker beside its label
            assertEquals(2, third.getChildCount());
            third.performClick();
            // Tapping a following-month day calls onDayDetail with the day number, recorded as
            // next 1.
            nextMonthFirst.performClick();
            assertEquals(List.of("3/5/2024 Constitution Day", "next 1"), taps);

            // A month without holidays after another one shows its own days: June has no 31st.
            calendar.setMonth("2024-06", new ArrayList<>());
            calendar.setMonth("2024-07", new ArrayList<>());
            assertTrue(showsDay((TableLayout) container.getChildAt(0), "31"));

            // A reload before the month's grid is drawn leaves one grid.
            TestScheduler io = new TestScheduler();
            RxJavaPlugins.setIoSchedulerHandler(s -> io);
            calendar.setMonth("2024-05", holidays);
            // reload is called while the io work from setMonth is held by the TestScheduler;
            // triggerActions then runs all queued io work together.
            calendar.reload();
            io.triggerActions();
            assertEquals(1, container.getChildCount());
        } finally {
            // Reset in finally so that a failed assertion does not leave trampoline or the
            // TestScheduler installed for other tests.
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }
}
