package fixdates;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core2.IdResources;
import app.util.Prefs;
import com.wellelia.main.code.fragments.fixDatesListFragment.FixDatesListView;
import contentbackend.ContentBackend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

/** The fix-dates tab against the rates stand-in, wired as the home screen wires it. */
public class FixDatesTest extends ContentTest {

    private FixDatesListView fixDates;

    /** The tab with the period id (0: a year back to a week ahead; 4: the stored dates). */
    private void show(int interval, String from, String to) {
        Prefs.putInt("DIVIDENDS_DATE_INTERVAL", interval);
        Prefs.putString("DIVIDENDS_DATE_FROM", from);
        Prefs.putString("DIVIDENDS_DATE_TO", to);
        fixDates = tab(10);
    }

    private <V extends View> V view(int id) {
        return fixDates.requireView().findViewById(id);
    }

    @Test
    public void showsTheDividendsOfTheDefaultPeriodAndTheNextPageOnScroll() {
        show(0, "--", "--");
        RecyclerView list = view(IdResources.fixDatesList);
        // the first page: 10 of the 14 dividends, under 8 date headers, and the loading row
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 19 && list.getChildCount() > 0);
        // the latest is three days ahead (the stand-in dates them from today, UTC)
        String latest = LocalDate.now(ZoneOffset.UTC).plusDays(3).format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH));
        assertEquals(latest, ((TextView) list.getChildAt(0).findViewById(IdResources.title)).getText().toString());
        assertEquals("Nestle SA", ((TextView) list.getChildAt(1).findViewById(IdResources.title)).getText().toString());
        ContentBackend.Request first = backend.lastRequest("/rates/dividends");
        assertEquals(LocalDate.now().minusYears(1) + " " + LocalDate.now().plusDays(7) + " 1",
                first.params.get("from") + " " + first.params.get("to") + " " + first.params.get("page"));

        list.scrollBy(0, 10_000);
        // the last four, each under its own date, and no loading row
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 26);
        assertEquals("2", backend.lastRequest("/rates/dividends").params.get("page"));
    }

    @Test
    public void showsTheEmptyStateForARangeWithoutDividends() {
        show(4, "2022-01-01", "2022-12-31");
        waitFor("the empty state", () -> view(IdResources.placeholderLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) view(IdResources.fixDatesList)).getAdapter().getItemCount());
    }
}
