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

import org.junit.Test;

/** The fix-dates tab against the rates stand-in, wired as the home screen wires it. */
public class FixDatesTest extends ContentTest {

    private FixDatesListView fixDates;

    private void show(String from, String to) {
        Prefs.putInt("DIVIDENDS_DATE_INTERVAL", 4);
        Prefs.putString("DIVIDENDS_DATE_FROM", from);
        Prefs.putString("DIVIDENDS_DATE_TO", to);
        fixDates = tab(10);
    }

    private <V extends View> V view(int id) {
        return fixDates.requireView().findViewById(id);
    }

    @Test
    public void showsTheDividendsInTheStoredRangeAndTheNextPageOnScroll() {
        show("2024-01-01", "2024-03-31");
        RecyclerView list = view(IdResources.fixDatesList);
        // the first page: 10 of the 12 dividends in range, under 8 date headers, and the loading row
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 19 && list.getChildCount() > 0);
        assertEquals("1 March 2024", ((TextView) list.getChildAt(0).findViewById(IdResources.title)).getText().toString());
        assertEquals("PepsiCo Inc.", ((TextView) list.getChildAt(1).findViewById(IdResources.title)).getText().toString());
        ContentBackend.Request first = backend.lastRequest("/rates/dividends");
        assertEquals("2024-01-01 2024-03-31 1", first.params.get("from") + " " + first.params.get("to") + " " + first.params.get("page"));

        list.scrollBy(0, 10_000);
        // the last two, each under its own date, and no loading row
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        assertEquals("2", backend.lastRequest("/rates/dividends").params.get("page"));
    }

    @Test
    public void showsTheEmptyStateForARangeWithoutDividends() {
        show("2022-01-01", "2022-12-31");
        waitFor("the empty state", () -> view(IdResources.placeholderLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) view(IdResources.fixDatesList)).getAdapter().getItemCount());
    }
}
