/*
 * Opens the video analysis router activity with the two extras a notification carries, then reads
 * the VideoInfoFragment it hosts. One test checks that the analysis is fetched once by its id and
 * that the player, made ready through PlayerPage, loads the given video id. The other checks that
 * an unknown id shows the error text, that retry returns to the loading state and that a second
 * request follows. Requests are counted through the backend inherited from ContentTest.
 */
package app.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.article.ComponentApp;
import app.content.ContentTest;
import app.res.Ids;
import app.res.Strings;
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The video analysis screen opened as a notification opens it: by the analysis id and video id. */
@Config(application = ComponentApp.class)
public class VideoInfoTest extends ContentTest {

    /**
     * Takes the activity through setup (create, start, resume) with the intent and drains pending
     * work with idle(); requireView throws if the tagged fragment has no view yet.
     */
    private View open(String id, String videoId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ViewVideoAnalyticsRouterActivity.class)
                .putExtra("id", id).putExtra("videoId", videoId);
        ViewVideoAnalyticsRouterActivity activity = Robolectric.buildActivity(ViewVideoAnalyticsRouterActivity.class, intent).setup().get();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("VideoInfoFragment").requireView();
    }

    @Test
    public void fetchesTheAnalysisANotificationNames() {
        View root = open("103", "wlVideo0103");
        TextView title = root.findViewById(Ids.title_text);
        waitFor("the analysis", () -> title.getText().length() > 0);
        assertEquals("USDJPY: Breakout watch", title.getText().toString());
        // Exactly one request to the analysis path, so a second fetch would show as a count of 2.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/videos/analyses/103")).count());
        WebView player = PlayerPage.readyPlayer(root.findViewById(Ids.youtube_player_view));
        assertTrue(shadowOf(player).getLastLoadedUrl().contains("wlVideo0103"));
    }

    @Test
    public void anUnknownIdShowsTheErrorWithRetry() {
        View root = open("999", "wlVideo0999");
        waitFor("the error", () -> root.findViewById(Ids.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(root.getContext().getString(Strings.error_loading), ((TextView) root.findViewById(Ids.error_text)).getText().toString());

        root.findViewById(Ids.retry_button).performClick();
        // The loading layout appears at once on the click, before the retried request finishes.
        assertEquals(View.VISIBLE, root.findViewById(Ids.loading_layout).getVisibility());
        waitFor("the error again", () -> root.findViewById(Ids.error_layout).getVisibility() == View.VISIBLE);
        // Two requests: the first load and the one made by retry.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/videos/analyses/999")).count());
    }
}
