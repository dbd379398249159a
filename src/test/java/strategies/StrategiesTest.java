/*
 * Tests the strategies tab from tab(11) and ViewStrategiesRouterActivity, the article screen a row
 * opens. It covers paging on scroll, an empty language with retry, the stored "ARTICLES_FONT_SIZE"
 * applied to the article text, the screen recorded in ComponentApp.screens, an image tap that
 * opens ImageViewerFragment, and an unknown article id that shows an error with retry. RouterTest
 * clears the stored settings before and after each test, and each wait goes through settle so
 * frames are laid out.
 */
package strategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ComponentApp;
import app.core.LanguageProvider;
import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.util.Prefs;
import com.wellelia.main.activity.ViewStrategiesRouterActivity;
import com.wellelia.main.code.fragments.strategiesListFragment.StrategiesListView;
import signals.RouterTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The strategies tab against the content stand-in, and the article it opens. */
public class StrategiesTest extends RouterTest {

    /** The tab as the home screen wires and shows it. */
    private StrategiesListView tab() {
        return tab(11);
    }

    private static RecyclerView list(StrategiesListView view) {
        return view.requireView().findViewById(IdResources.strategies_recycler);
    }

    @Test
    public void theListLoadsTheNextPageOnScroll() {
        StrategiesListView view = tab();
        // The first page leaves the adapter with 21 items, the first titled "Mean reversion".
        settle("the first page", () -> list(view).getAdapter().getItemCount() == 21);
        assertEquals("Mean reversion", text(list(view).getChildAt(0), IdResources.strategyTitle));

        list(view).scrollToPosition(20);
        // Scrolling to position 20 fetches the second page and brings the adapter count to 26.
        settle("the second page", () -> list(view).getAdapter().getItemCount() == 26);
        list(view).scrollToPosition(25);
        // After the third request the count falls from 26 to 25, so one item is dropped once the
        // last page has loaded.
        settle("the end of the list", () -> requests("/strategies/list") == 3 && list(view).getAdapter().getItemCount() == 25);
        // The third request asked for page "3".
        assertEquals("3", backend.lastRequest("/strategies/list").params.get("page"));
    }

    @Test
    public void aLanguageWithNoStrategiesShowsTheEmptyState() {
        // With "de" the backend has no strategies, so the tab shows its empty state with the retry
        // layout.
        LanguageProvider.setLanguage("de");
        StrategiesListView view = tab();
        settle("the empty state", () -> view.requireView().findViewById(IdResources.retry_layout).getVisibility() == View.VISIBLE);
        view.requireView().findViewById(IdResources.retry_container).performClick();
        // Tapping the retry container sends a second list request.
        settle("the reload", () -> requests("/strategies/list") == 2);
    }

    @Test
    public void aRowOpensItsArticleAtTheStoredFontSize() {
        // Cleared so the contains check below can only pass on a screen recorded during this test.
        ComponentApp.screens.clear();
        Prefs.putInt("ARTICLES_FONT_SIZE", 18);
        StrategiesListView view = tab();
        settle("the first page", () -> list(view).getChildCount() > 0);
        list(view).getChildAt(0).performClick();
        Intent intent = shadowOf(view.requireActivity()).getNextStartedActivity();
        assertEquals(ViewStrategiesRouterActivity.class.getName(), intent.getComponent().getClassName());
        // The first row's article id is sent as the "externalId" string extra.
        assertEquals("125", intent.getStringExtra("externalId"));

        ViewStrategiesRouterActivity screen = Robolectric.buildActivity(ViewStrategiesRouterActivity.class, intent).setup().get();
        LinearLayout blocks = screen.findViewById(IdResources.article_container);
        settle("the article", () -> blocks.getChildCount() == 1);
        assertEquals("Mean reversion", text(screen.getWindow().getDecorView(), IdResources.title_text));
        assertEquals("H1", text(screen.getWindow().getDecorView(), IdResources.subtitle_text));
        LinearLayout article = (LinearLayout) blocks.getChildAt(0);
        // p, two li, img, p
        assertEquals(5, article.getChildCount());
        TextView first = (TextView) article.getChildAt(0);
        assertEquals("The mean reversion strategy in brief.", first.getText().toString());
        // The stored 18 is read as sp: the expected size is 18 sp converted to pixels with the
        // screen's display metrics, allowing 0.01 of difference.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, screen.getResources().getDisplayMetrics()), first.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, screen.findViewById(IdResources.content_scroll).getVisibility());
        assertTrue(ComponentApp.screens.contains("/analytics/strategies/view_article/"));

        // Child 3 is the img block; tapping it opens the image viewer.
        article.getChildAt(3).performClick();
        // Runs the queued transaction so the fragment is added before the lookup by tag.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("ImageViewerFragment").isAdded());
    }

    @Test
    public void anUnknownArticleShowsTheErrorWithRetry() {
        // Article 999 is unknown to the backend, so the load ends in the error layout.
        Intent intent = new Intent().setClassName("com.wellelia.main", ViewStrategiesRouterActivity.class.getName()).putExtra("externalId", "999");
        ViewStrategiesRouterActivity screen = Robolectric.buildActivity(ViewStrategiesRouterActivity.class, intent).setup().get();
        View error = screen.findViewById(IdResources.error_layout);
        settle("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(IdResourcesC.load_error), text(error, IdResources.error_text));

        screen.findViewById(IdResources.retry_button).performClick();
        // The retry shows the loading layout at once, before the second answer arrives.
        assertEquals(View.VISIBLE, screen.findViewById(IdResources.loading_layout).getVisibility());
        // The second request fails as well, so the error layout returns.
        settle("the second answer", () -> error.getVisibility() == View.VISIBLE && requests("/strategies/info") == 2);
    }
}
