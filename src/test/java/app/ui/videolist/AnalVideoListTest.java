package app.ui.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ComponentApp;
import app.content.ContentTest;
import app.core.PeakTracker;
import app.core2.IdResources;
import app.res.Ids;
import app.util.Prefs;
import app.videoinfo.PlayerPage;
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity;
import com.wellelia.main.code.fragments.analVideosListFragment.AnalVideoListView;
import contentbackend.ContentBackend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The video analyses tab against the stand-in, wired and shown as the home screen does it. */
@Config(application = ComponentApp.class)
public class AnalVideoListTest extends ContentTest {

    /** The tab with the default period (a year back to a week ahead) and the pair given ("" for all). */
    private AnalVideoListView openTab(String pairs) {
        Prefs.putInt("VIDEO_ANAL_DATE_INTERVAL", 0);
        Prefs.putString("VIDEO_ANAL_PAIR_LIKE", pairs);
        return tab(3);
    }

    private static RecyclerView list(AnalVideoListView tab) {
        return tab.requireView().findViewById(IdResources.recyclerView);
    }

    @Test
    public void showsPagesOfTheFilteredAnalyses() {
        AnalVideoListView tab = openTab("");
        RecyclerView list = list(tab);
        // Ten analyses and the loading row.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        ContentBackend.Request request = backend.lastRequest("/videos/analyses");
        assertEquals("1", request.params.get("page"));
        assertEquals("10", request.params.get("per_page"));
        assertEquals("en", request.params.get("lang"));
        assertEquals(LocalDate.now().minusYears(1) + " 00:00:00", request.params.get("date_from"));
        assertEquals(LocalDate.now().plusDays(7) + " 23:59:59", request.params.get("date_to"));
        assertNotEquals("", request.param("api_key", ""));
        // The newest first; its thumbnail is asked for by its video id.
        waitFor("the first thumbnail", () -> requests("/vi/wlVideo0114/mqdefault.jpg") == 1);

        // Scrolling down brings the second page (two analyses), then the third, which is past the
        // last: the loading row goes.
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        waitFor("the end of the list", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(List.of("1", "2", "3"), backend.requests().stream().filter(r -> r.path.equals("/videos/analyses"))
                .map(r -> r.params.get("page")).collect(Collectors.toList()));
    }

    @Test
    public void aStoredPairFiltersTheList() {
        AnalVideoListView tab = openTab("eurusd");
        // 101, 104, 109 and 114 name EURUSD; the page after them is empty, so the loading row goes.
        waitFor("the list", () -> list(tab).getAdapter().getItemCount() == 4);
        assertEquals("eurusd", backend.lastRequest("/videos/analyses").params.get("pair_like"));
    }

    @Test
    public void anEmptyResultAndAFailureEachOfferARetry() {
        AnalVideoListView tab = openTab("NZDUSD");
        View root = tab.requireView();
        waitFor("the empty state", () -> root.findViewById(IdResources.offlineLayout).getVisibility() == View.VISIBLE);
        root.findViewById(IdResources.reloadLayout).performClick();
        waitFor("the second empty result", () -> requests("/videos/analyses") == 2
                && root.findViewById(IdResources.offlineLayout).getVisibility() == View.VISIBLE);

        // The server goes away: the error state, then a retry once it is back.
        offline();
        Prefs.putString("VIDEO_ANAL_PAIR_LIKE", "");
        tab.onTransitionReady();
        waitFor("the error", () -> root.findViewById(IdResources.errorLayout).getVisibility() == View.VISIBLE);
        online();
        root.findViewById(IdResources.reloadButton).performClick();
        waitFor("the list", () -> list(tab).getAdapter().getItemCount() == 11);
        assertEquals(View.VISIBLE, root.findViewById(IdResources.swipeRefreshLayout).getVisibility());
    }

    @Test
    public void aChangedFilterReloadsTheTab() {
        AnalVideoListView tab = openTab("");
        waitFor("the first page", () -> list(tab).getAdapter().getItemCount() == 11);
        PeakTracker.getInstance().updatePeak(3);
        // What the video filter's settings page does; the home screen then resumes its tab.
        Prefs.putString("VIDEO_ANAL_PAIR_LIKE", "gbpusd");
        PeakTracker.getInstance().increment(3);
        tab.onResume();
        // Two analyses; the page after them is empty, so the loading row goes.
        waitFor("the reload", () -> list(tab).getAdapter().getItemCount() == 2);
        assertEquals("gbpusd", backend.lastRequest("/videos/analyses").params.get("pair_like"));
        assertTrue(requests("/videos/analyses") >= 2);
    }

    @Test
    public void aRowOpensItsAnalysisWithItsVideoAndTimeline() {
        ComponentApp.screens.clear();
        AnalVideoListView tab = openTab("");
        RecyclerView list = list(tab);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(IdResources.container).performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(ViewVideoAnalyticsRouterActivity.class.getName(), intent.getComponent().getClassName());

        ViewVideoAnalyticsRouterActivity activity = Robolectric.buildActivity(ViewVideoAnalyticsRouterActivity.class, intent).setup().get();
        idle();
        View root = activity.getSupportFragmentManager().findFragmentByTag("VideoInfoFragment").requireView();
        // The row's item is complete, so it is shown without a request.
        assertEquals("EURUSD: Month end", ((TextView) root.findViewById(Ids.title_text)).getText().toString());
        // The stand-in dates it two days back (UTC) and the day after.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);
        LocalDate first = LocalDate.now(ZoneOffset.UTC).minusDays(2);
        assertEquals(first.format(day) + "   \u2014   " + first.plusDays(1).format(day), ((TextView) root.findViewById(Ids.date_text)).getText().toString());
        assertEquals(0, requests("/videos/analyses/114"));
        assertTrue(ComponentApp.screens.contains("/analytics/video/view_video/"));
        // Rows in the order of their seconds ("65" and "065" are one second); the first hides the
        // line above it and the last the line below it.
        LinearLayout rows = (LinearLayout) ((ViewGroup) root.findViewById(Ids.timeline_container)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        assertEquals("Month end, part 2", ((TextView) rows.getChildAt(1).findViewById(Ids.description_text)).getText().toString());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(Ids.line_top).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(Ids.line_bottom).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(2).findViewById(Ids.line_bottom).getVisibility());

        // The player gets the video once it reports ready; a timeline row seeks to its second.
        WebView player = PlayerPage.readyPlayer(root.findViewById(Ids.youtube_player_view));
        assertTrue(shadowOf(player).getLastLoadedUrl().contains("wlVideo0114"));
        assertEquals(View.VISIBLE, root.findViewById(Ids.youtube_player_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(Ids.progress_bar).getVisibility());
        rows.getChildAt(1).performClick();
        idle();
        assertTrue(shadowOf(player).getLastLoadedUrl().contains("seekTo(35"));

        // Fullscreen, as the player's page enters and leaves it.
        View fullscreenView = new View(activity);
        shadowOf(player).getWebChromeClient().onShowCustomView(fullscreenView, () -> { });
        idle();
        ViewGroup fullscreen = root.findViewById(Ids.fullscreen_container);
        assertEquals(fullscreenView, fullscreen.getChildAt(0));
        assertEquals(View.GONE, root.findViewById(Ids.youtube_player_view).getVisibility());
        assertTrue(!activity.getSupportActionBar().isShowing());
        shadowOf(player).getWebChromeClient().onHideCustomView();
        idle();
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertEquals(0, fullscreen.getChildCount());
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
