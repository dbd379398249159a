/*
 * Drives the analysis screen of ViewAnalyticsRouterActivity under Robolectric. Each test starts
 * the activity with an externalId extra, waits until the ArticleFragment has filled its body, and
 * then checks views, menu actions, started intents or the screens logged. Views are reached
 * through a chain of helpers: article gives the fragment's root, body the first child of its
 * content container, and shows a view's visibility. Those helpers are only read once
 * waitForArticle has returned. Preferences and the static screens list are reset before each test
 * and the accepted key after it, so one test's font size, server, logged screens or refusal cannot
 * carry into the next. The backend, the tab controller and the waitFor, idle, text and tab helpers
 * are inherited from ContentTest.
 */
package app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.core2.StringResources;
import app.util.FavoritesDatabase;
import app.util.Prefs;
import com.wellelia.main.activity.SettingsActivity;
import com.wellelia.main.activity.ViewAnalyticsRouterActivity;
import com.wellelia.main.code.fragments.favoritesListFragment.FavoritesListView;
import com.wellelia.main.code.views.AdjustableImageView;
import contentbackend.AnalysesRoutes;
import contentbackend.ContentBackend;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** One analysis in ViewAnalyticsRouterActivity, as a list row or a notification opens it, and the favourites tab. */
@Config(application = ComponentApp.class)
public class ArticleTest extends ContentTest {

    /**
     * Preferences are cleared so that a font size or server stored by one test cannot change
     * another's output. screens is a static list, so without the clear it would hold every screen
     * logged since the process started.
     */
    @Before
    public void setUp() {
        Prefs.resetPreferences();
        ComponentApp.screens.clear();
    }

    /**
     * Runs after every test, failing ones included, so a key set to force a refusal does not stay
     * set. Null is the value under which the retry in the last test loads.
     */
    @After
    public void acceptAnyKey() {
        AnalysesRoutes.acceptedKey = null;
    }

    /**
     * Sets the same extra a list row or notification sets, and setup() runs create, start and
     * resume. The content still arrives afterwards, so callers wait before reading views.
     */
    private static ViewAnalyticsRouterActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAnalyticsRouterActivity.class).putExtra("externalId", id);
        return Robolectric.buildActivity(ViewAnalyticsRouterActivity.class, intent).setup().get();
    }

    /**
     * The fragment is found by its tag, and requireView throws if the fragment has no view yet, so
     * this is only called after open has run setup.
     */
    private static View article(Activity activity) {
        return ((ViewAnalyticsRouterActivity) activity).getSupportFragmentManager().findFragmentByTag("ArticleFragment").requireView();
    }

    /**
     * The article's paragraphs and images are children of this layout, in order, and the checks
     * below address them by index. getChildAt(0) is null until the first one is added.
     */
    private static LinearLayout body(View root) {
        return (LinearLayout) ((LinearLayout) root.findViewById(IdResources.contentContainer)).getChildAt(0);
    }

    /**
     * findViewById gives null for an id that is not in the tree, so this throws in that case
     * rather than answering false.
     */
    private static boolean shows(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Waits as waitFor does, moving the clock too: Picasso hands a loaded or failed image on after
     * a delay on that clock, which only Robolectric moves.
     */
    private static void waitForImage(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the main looper clock 250 ms ahead and runs whatever falls due in
            // that span, so a long wait moves the clock much further than real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    private static void waitForArticle(Activity activity) {
        // Ready means the body has a first child and the scroll view is visible. Until the first
        // child exists, body(...) returns null, which this condition tolerates.
        waitFor("the article", () -> body(article(activity)) != null && shows(article(activity), IdResources.contentScroll));
    }

    @Test
    public void theArticleShowsItsFieldsBodyAndValuesAtTheStoredFontSize() {
        // Stored before the activity opens so the fragment reads it when it builds the body. The
        // size check below converts the same 18 sp with the device's display metrics, so it holds
        // at any screen density.
        Prefs.putInt("ARTICLES_FONT_SIZE", 18);
        ViewAnalyticsRouterActivity activity = open("1002");
        waitForArticle(activity);
        View root = article(activity);
        assertEquals("GBPUSD: the pullback may continue", text(root, IdResources.titleText));
        // The date is checked only by its shape: a one or two digit day, a month word, a four
        // digit year and a 24-hour time. The exact rendered time is therefore never compared.
        assertTrue(text(root, IdResources.dateText).matches("\\d{1,2} \\w+ \\d{4}, \\d{2}:\\d{2}"));
        assertEquals("Technical analysis", text(root, IdResources.authorText));
        assertEquals("GBPUSD outlook for the coming sessions", text(root, IdResources.subtitleText));
        // The activity title is only the instrument, not the headline shown in the title view.
        assertEquals("GBPUSD", activity.getTitle().toString());

        TextView paragraph = (TextView) body(root).getChildAt(0);
        assertEquals("The GBPUSD market opened the week lower.", paragraph.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, activity.getResources().getDisplayMetrics()),
                paragraph.getTextSize(), 0.01);
        // The body has six children, and index 4 is an image view; the image test clicks that same
        // index.
        assertEquals(6, body(root).getChildCount());
        assertTrue(body(root).getChildAt(4) instanceof AdjustableImageView);

        assertEquals("Sell below 1.0802", text(root, IdResources.entryFirstText));
        assertEquals("Key levels 1.0752 and 1.0952", text(root, IdResources.entryFifthText));
        // The entry block shows five lines and hides its sixth row, while the targets block shows
        // four and hides its fifth. Rows beyond the given values are therefore hidden, not left
        // empty.
        assertFalse(shows(root, IdResources.entrySixthRow));
        assertTrue(shows(root, IdResources.entryHeader));
        assertEquals("Stop loss 1.0772", text(root, IdResources.targetsFourthText));
        assertFalse(shows(root, IdResources.targetsFifthRow));
        // The path gets here through the sink that ComponentApp injects into the fragment, which
        // appends each logged screen to this list.
        assertTrue(ComponentApp.screens.contains("/analytics/view_article/"));
    }

    @Test
    public void aSavedAnalysisIsListedInFavouritesOpensFromThereAndItsRemovalShows() {
        ViewAnalyticsRouterActivity activity = open("1002");
        waitForArticle(activity);
        // The check uses a new FavoritesDatabase instance, so it sees what the click stored, not
        // state held by the activity.
        shadowOf(activity).clickMenuItem(IdResources.action_favorite);
        assertTrue(new FavoritesDatabase().isFavorite("1002"));

        // The returned fragment is used as the favourites list.
        FavoritesListView favorites = tab(13);
        RecyclerView list = favorites.requireView().findViewById(IdResources.favoritesList);
        // The adapter holds two items with the saved analysis at position 1. The wait also needs
        // that position's view holder to be bound, because the click below goes to its itemView.
        waitFor("the saved analysis", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row click starts the activity from the tab host, so the intent is read from the
        // controller's activity and not from the article activity.
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("1002", opened.getStringExtra("externalId"));

        // The count is taken only now, after the first open and the list load, so only requests
        // made by the reopened article would raise it.
        int fetches = backend.requests().size();
        // Reopened with exactly the intent the row started, so it carries whatever extras the list
        // put in.
        Activity again = Robolectric.buildActivity(ViewAnalyticsRouterActivity.class, opened).setup().get();
        waitForArticle(again);
        assertEquals("GBPUSD: the pullback may continue", text(article(again), IdResources.titleText));
        assertEquals("read from the favourites, not fetched", fetches, backend.requests().size());
        // A second click on a saved analysis removes it.
        shadowOf(again).clickMenuItem(IdResources.action_favorite);
        assertFalse(new FavoritesDatabase().isFavorite("1002"));

        // The test pauses and resumes the tab host to bring the favourites list up to date, and
        // only then waits for the empty placeholder.
        controller.pause().resume();
        waitFor("the empty favourites", () -> shows(favorites.requireView(), IdResources.placeholderLayout));
    }

    @Test
    public void anImageOpensTheViewerWhichCloses() {
        ViewAnalyticsRouterActivity activity = open("1001");
        waitForArticle(activity);
        // Index 4 of this analysis's body is its image. The click adds the viewer fragment, and
        // idle lets that transaction run before the lookup by tag.
        body(article(activity)).getChildAt(4).performClick();
        idle();
        Fragment viewer = activity.getSupportFragmentManager().findFragmentByTag("ImageViewerFragment");
        ImageView image = viewer.requireView().findViewById(IdResources.image);
        // The drawable is only set once Picasso delivers, which needs the looper clock moved,
        // hence waitForImage.
        waitForImage("the image", () -> image.getDrawable() != null);
        assertTrue(ComponentApp.screens.contains("/analytics/image_viewer/"));

        viewer.requireView().findViewById(IdResources.close_button).performClick();
        // isAdded turns false once the removal transaction has run.
        waitFor("the viewer to close", () -> !viewer.isAdded());

        // A viewer closed before its image fails stays closed; one left open tells of the failure
        // and closes.
        CountDownLatch slow = new CountDownLatch(1);
        // The route holds its reply until the latch opens and then answers 404. The first viewer's
        // load is still pending when that viewer closes, and both loads fail only after the second
        // viewer is up. An interrupt while waiting becomes an IOException, so the route fails
        // instead of replying.
        backend.route("/images/slow.png", request -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return new ContentBackend.Reply(404, "");
        });
        String url = "https://images.example.com/images/slow.png";
        // openImage is called directly so both viewers ask for the one slow URL.
        activity.openImage(url);
        idle();
        Fragment closed = activity.getSupportFragmentManager().findFragmentByTag("ImageViewerFragment");
        closed.requireView().findViewById(IdResources.close_button).performClick();
        waitFor("the viewer to close", () -> !closed.isAdded());
        activity.openImage(url);
        idle();
        Fragment failing = activity.getSupportFragmentManager().findFragmentByTag("ImageViewerFragment");
        // Releasing the latch here lets both pending requests fail together: the one from the
        // closed viewer and the one from the open viewer.
        slow.countDown();
        waitForImage("the failed image", () -> !failing.isAdded());
        // ShadowToast gives the toast shown most recently, which must be the open viewer's error
        // text.
        assertEquals(activity.getString(StringResources.image_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChartOpensInMetaTraderOnTheStoredOrThePickedServer() {
        PackageInfo metaTrader = new PackageInfo();
        metaTrader.packageName = "net.metaquotes.metatrader4";
        // Registering a package under this name makes the package manager report the chart app as
        // installed, so the chart action takes its installed-app path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(metaTrader);
        ViewAnalyticsRouterActivity activity = open("1002");
        waitForArticle(activity);

        // With no server stored, the chart action first starts SettingsActivity with the int extra
        // target set to 10, for a server to be picked.
        shadowOf(activity).clickMenuItem(IdResources.action_chart);
        Intent serverList = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), serverList.getComponent().getClassName());
        assertEquals(10, serverList.getIntExtra("target", 0));
        // receiveResult hands the result back as onActivityResult would. The chart intent is
        // started at once with the picked server as the server query parameter.
        shadowOf(activity).receiveResult(serverList, Activity.RESULT_OK, new Intent().putExtra("picked_server", "Demo-1"));
        assertEquals("metatrader4://chart/GBPUSD/?server=Demo-1", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once a server is stored, the action skips the settings screen and starts the chart link
        // straight away with that server.
        Prefs.putString("METATRADER_SERVER", "Live-2");
        shadowOf(activity).clickMenuItem(IdResources.action_chart);
        assertEquals("metatrader4://chart/GBPUSD/?server=Live-2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownAnalysisOrARefusedKeyShowsItsErrorAndRetryLoads() {
        // An id the backend has no analysis for shows the load failure text in the error layout.
        Activity unknown = open("9999");
        waitFor("the unknown analysis", () -> shows(article(unknown), IdResources.errorLayout));
        assertEquals(unknown.getString(IdResourcesC.errorLoadFailed), text(article(unknown), IdResources.errorText));

        // With acceptedKey set to another value, the same kind of request is refused, and the text
        // is the access-denied string instead of the load failure one.
        AnalysesRoutes.acceptedKey = "another key";
        Activity refused = open("1001");
        waitFor("the refusal", () -> shows(article(refused), IdResources.errorLayout));
        assertEquals(refused.getString(IdResourcesC.errorAccessDenied), text(article(refused), IdResources.errorText));

        // The key is cleared before the retry, so the retry in the same activity loads the
        // analysis that was just refused.
        AnalysesRoutes.acceptedKey = null;
        article(refused).findViewById(IdResources.retryButton).performClick();
        waitForArticle(refused);
        assertEquals("EURUSD: buyers test the resistance", text(article(refused), IdResources.titleText));
    }
}
