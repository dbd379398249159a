/*
 * Drives the analyses tabs against the test backend and checks both what the screen shows and
 * which query parameters reached /analyses/list. Each test opens a tab with tab(n), waits on a
 * condition with waitFor, and reads the latest list request through lastList(). Preferences are
 * reset before each test, so a stored filter or order from one test never reaches another.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core.PeakTracker;
import app.core2.IdResources;
import app.util.Prefs;
import com.wellelia.main.activity.ViewAnalyticsRouterActivity;
import com.wellelia.main.code.fragments.analListFragment.AnalListView;
import contentbackend.ContentBackend;

import org.junit.Before;
import org.junit.Test;

/** The analyses tabs (types 0, 1 and 2) against the content stand-in, built by the home screen's factory. */
public class AnalysesListTest extends ContentTest {

    @Before
    public void clearFilters() {
        // The tabs read their filters and order from preferences when they load, so clearing them
        // here decides what the first request sends.
        Prefs.resetPreferences();
    }

    private static RecyclerView list(AnalListView view) {
        return view.requireView().findViewById(IdResources.recyclerView);
    }

    /** The analysis rows shown (headers and the loading footer left out). */
    private static int rows(AnalListView view) {
        // Only positions of view type 1 count. The waits below compare against totals such as 16
        // or 20, which a header or footer position would throw off.
        RecyclerView.Adapter<?> adapter = list(view).getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows += adapter.getItemViewType(i) == 1 ? 1 : 0;
        }
        return rows;
    }

    private static boolean shows(AnalListView view, int layoutId) {
        return view.requireView().findViewById(layoutId).getVisibility() == View.VISIBLE;
    }

    private ContentBackend.Request lastList() {
        return backend.lastRequest("/analyses/list");
    }

    @Test
    public void eachTabLoadsItsTypeThenTheNextPageOnScrollAndThePullRefreshes() {
        AnalListView technical = tab(1);
        waitFor("the technical analyses", () -> rows(technical) == 16);
        assertEquals("technical", lastList().param("type", ""));
        // A row opens the analysis: the newest technical one is the first row, under its date.
        list(technical).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(technical.requireActivity()).getNextStartedActivity();
        assertEquals(ViewAnalyticsRouterActivity.class.getName(), opened.getComponent().getClassName());
        // The analysis reaches the router activity by its id, passed as the externalId extra.
        assertEquals("1015", opened.getStringExtra("externalId"));
        AnalListView fundamental = tab(2);
        waitFor("the fundamental analyses", () -> rows(fundamental) == 8);
        assertEquals("fundamental", lastList().param("type", ""));

        AnalListView all = tab(0);
        waitFor("the first page of all analyses", () -> rows(all) == 20);
        assertEquals("", lastList().param("type", ""));
        // Scrolling to the last adapter position triggers the next page. The count rising from 20
        // to 24, with page=2 sent, shows that the second page was appended.
        list(all).scrollToPosition(list(all).getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> rows(all) == 24);
        assertEquals("2", lastList().param("page", ""));

        // Back at the top and with the scroll settled by idle(), onRefresh asks for page 1 again,
        // so the list drops from 24 rows to 20.
        list(all).scrollToPosition(0);
        idle();
        all.onRefresh();
        waitFor("the first page again", () -> rows(all) == 20 && "1".equals(lastList().param("page", "")));
        assertTrue(shows(all, IdResources.swipeRefresh));
    }

    @Test
    public void theStoredFilterReachesTheRequestAndANarrowOneShowsTheEmptyState() {
        Prefs.putString("TECH_ANAL_PAIR_LIKE", "gold,eurusd");
        Prefs.putString("TECH_ANAL_ORDER", "title");
        Prefs.putInt("TECH_ANAL_DATE_INTERVAL", 4);
        Prefs.putString("TECH_ANAL_DATE_FROM", "2000-01-01");
        Prefs.putString("TECH_ANAL_DATE_TO", "2100-12-31");
        AnalListView view = tab(1);
        waitFor("the filtered list", () -> rows(view) == 4);
        ContentBackend.Request request = lastList();
        assertEquals("gold,eurusd", request.param("pair", ""));
        assertEquals("title", request.param("order", ""));
        // The stored dates are sent with times added: the start of the from day and the end of the
        // to day, so both whole days are included.
        assertEquals("2000-01-01 00:00:00", request.param("from", ""));
        assertEquals("2100-12-31 23:59:59", request.param("to", ""));

        // A pair that matches no analyses makes the refresh come back empty, which shows the
        // bottom layout in place of the list.
        Prefs.putString("TECH_ANAL_PAIR_LIKE", "silver");
        view.onRefresh();
        waitFor("the empty state", () -> shows(view, IdResources.bottomLayout));
    }

    @Test
    public void aServerErrorShowsTheErrorStateAndRetryLoads() {
        // With the order set to rating the tab ends in the error state; switching to created_at
        // before tapping retry lets the same tab load 20 rows.
        Prefs.putString("ALL_ANAL_ORDER", "rating");
        AnalListView view = tab(0);
        waitFor("the error state", () -> shows(view, IdResources.errorLayout));
        assertEquals(view.getString(app.core2.IdResourcesC.errorGeneric),
                ((TextView) view.requireView().findViewById(IdResources.statusText)).getText().toString());

        Prefs.putString("ALL_ANAL_ORDER", "created_at");
        view.requireView().findViewById(IdResources.retryButton).performClick();
        waitFor("the list after the retry", () -> rows(view) == 20 && shows(view, IdResources.swipeRefresh));
    }

    @Test
    public void withoutAConnectionTheErrorStateSaysSo() throws Exception {
        AnalListView view = tab(2);
        waitFor("the list", () -> rows(view) == 8);
        // Closing the backend makes the next request fail to connect, so the status text shows
        // errorConnection rather than errorGeneric.
        backend.close();
        view.onRefresh();
        waitFor("the connection error", () -> shows(view, IdResources.errorLayout));
        assertEquals(view.getString(app.core2.IdResourcesC.errorConnection),
                ((TextView) view.requireView().findViewById(IdResources.statusText)).getText().toString());
    }

    @Test
    public void aChangedFilterReloadsTheListOnResume() {
        AnalListView view = tab(1);
        waitFor("the list", () -> rows(view) == 16);
        int before = backend.requests().size();
        // What the technical analyses' settings page does when its filter changes.
        PeakTracker.getInstance().increment(1);
        controller.pause().resume();
        // Pausing and resuming after the change sends exactly one new request, and the same 16
        // rows come back.
        waitFor("the reload", () -> backend.requests().size() == before + 1 && rows(view) == 16);
    }
}
