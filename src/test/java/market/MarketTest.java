/*
 * Checks the market tab from ContentTest's tab(5): it lists the pairs EURUSD, GBPUSD and USDJPY,
 * reloads once after a PeakTracker bump followed by a pause and resume, and shows a connection
 * error that its reload button clears once the backend is reachable again. show() must run first,
 * because view() and pairs() read the fragment it stores.
 */
package market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core.PeakTracker;
import app.core2.IdResources;
import com.wellelia.main.R;
import com.wellelia.main.code.fragments.marketListFragment.MarketListView;

import org.junit.Test;

/** The market tab against the rates stand-in, wired as the home screen wires it. */
public class MarketTest extends ContentTest {

    /**
     * Set by show(); left null until then, so view() and pairs() would throw before it.
     */
    private MarketListView market;

    private void show() {
        market = tab(5);
    }

    private <V extends View> V view(int id) {
        // requireView throws IllegalStateException while the fragment has no view.
        return market.requireView().findViewById(id);
    }

    /** The pairs shown, e.g. "EURUSD, GBPUSD". */
    private String pairs() {
        // getChildCount counts only the rows the RecyclerView has laid out, not adapter items, so
        // a pair scrolled off screen would be missing from the result.
        RecyclerView list = view(IdResources.recyclerView);
        StringBuilder pairs = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(IdResources.name);
            // Children without a name view are skipped. The separator goes only before the second
            // and later names, so three rows give "EURUSD, GBPUSD, USDJPY".
            if (name != null) {
                pairs.append(pairs.length() == 0 ? "" : ", ").append(name.getText());
            }
        }
        return pairs.toString();
    }

    @Test
    public void showsThePairRatesAndReloadsOnAPeakTrackerBump() {
        show();
        waitFor("the pairs", () -> pairs().equals("EURUSD, GBPUSD, USDJPY"));

        // Taken before the bump so the later check can require exactly one new request.
        int requests = backend.requests().size();
        PeakTracker.getInstance().increment(5);
        controller.pause().resume();
        // The loading layout must already be visible right after resume, before the reload
        // completes.
        assertEquals(View.VISIBLE, view(IdResources.loadingLayout).getVisibility());
        waitFor("the reload", () -> view(IdResources.swipeRefresh).getVisibility() == View.VISIBLE);
        // One request more than before: the bump and resume caused a single reload.
        assertEquals(requests + 1, backend.requests().size());
        assertEquals("EURUSD, GBPUSD, USDJPY", pairs());
    }

    @Test
    public void showsTheErrorAndRetries() {
        // Offline before show(), so the very first load fails.
        offline();
        show();
        waitFor("the error", () -> view(IdResources.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(market.getString(R.string.rates_error_connection), ((TextView) view(IdResources.errorText)).getText().toString());

        online();
        view(IdResources.reloadButton).performClick();
        waitFor("the pairs", () -> pairs().equals("EURUSD, GBPUSD, USDJPY"));
        // The error layout is hidden again once the pairs are back.
        assertEquals(View.GONE, view(IdResources.errorLayout).getVisibility());
    }
}
