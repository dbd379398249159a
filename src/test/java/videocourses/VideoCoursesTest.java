/*
 * Tests the video courses tab from tab(12). In English it lists three courses numbered from 1, and
 * a tap opens VideoPlayerActivity with the course's video URL, which its WebView then loads. In
 * German it shows the empty state, and a failed refresh shows the retry state, which recovers once
 * the backend is reachable. The language is reset in a finally block so that no other test runs
 * with it.
 */
package videocourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ComponentApp;
import app.content.ContentTest;
import app.core.LanguageProvider;
import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.videoinfo.PlayerPage;
import com.wellelia.main.activity.VideoPlayerActivity;
import com.wellelia.main.code.fragments.videoCoursesListFragment.VideoCoursesListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The video courses tab against the stand-in, wired and shown as the home screen does it. */
@Config(application = ComponentApp.class)
public class VideoCoursesTest extends ContentTest {

    private VideoCoursesListView openTab() {
        return tab(12);
    }

    private static RecyclerView list(VideoCoursesListView tab) {
        return tab.requireView().findViewById(IdResources.video_courses_recycler);
    }

    @Test
    public void aCourseOpensThePlayerWithItsVideo() {
        VideoCoursesListView tab = openTab();
        RecyclerView list = list(tab);
        // The English courses, by title, numbered from 1.
        waitFor("the courses", () -> list.getAdapter().getItemCount() == 3);
        // The list request carries the current language as the "lang" parameter.
        assertEquals("en", backend.lastRequest("/videos/courses").params.get("lang"));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Reading a candlestick chart", ((TextView) first.findViewById(IdResources.title)).getText().toString());
        // The count field shows the course's number, starting at 1.
        assertEquals("1", ((TextView) first.findViewById(IdResources.count)).getText().toString());

        first.performClick();
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        // The row hands the player the full watch URL as the "url" extra.
        assertEquals("https://www.youtube.com/watch?v=wlCourse0002", intent.getStringExtra("url"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        WebView page = PlayerPage.readyPlayer(player.findViewById(android.R.id.content));
        // The page's last loaded URL carries the course's video id.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("wlCourse0002"));
    }

    @Test
    public void noCoursesAndAnUnreachableServerEachShowTheirState() {
        LanguageProvider.setLanguage("de");
        // The finally block restores the default language even when an assertion fails.
        try {
            VideoCoursesListView tab = openTab();
            View root = tab.requireView();
            waitFor("the empty state", () -> root.findViewById(IdResources.empty_layout).getVisibility() == View.VISIBLE);
            // The empty state uses the videoCoursesEmpty string.
            assertEquals(root.getContext().getString(IdResourcesC.videoCoursesEmpty),
                    ((TextView) root.findViewById(IdResources.empty_text)).getText().toString());

            offline();
            // Switched back to English so the refresh would find courses; being offline, it fails
            // and shows the retry state rather than the empty one.
            LanguageProvider.setLanguage("en");
            tab.onRefresh();
            waitFor("the retry state", () -> root.findViewById(IdResources.retry_layout).getVisibility() == View.VISIBLE);
            online();
            root.findViewById(IdResources.retry_button).performClick();
            // Once online, the retry button loads the three English courses.
            waitFor("the courses", () -> list(tab).getAdapter().getItemCount() == 3);
        } finally {
            LanguageProvider.reset();
        }
    }
}
