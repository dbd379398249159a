package app.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.content.ContentTest;
import app.contract.VideoInfoNavigator;
import app.model.VideoAnalyticsItem;
import app.res.Ids;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The video analysis screen against the stand-in, hosted as its router activity hosts it. */
@Config(application = VideoTestApp.class)
public class VideoInfoTest extends ContentTest {

    /** Plays the router activity's part: the Hilt host and the navigator the presenter reports to. */
    public static class Host extends ContentTest.HostActivity implements GeneratedComponentManager<Object>, VideoInfoNavigator {
        final List<String> navigation = new ArrayList<>();

        @Override
        public Object generatedComponent() {
            return ((VideoTestApp) getApplication()).generatedComponent();
        }

        @Override
        public void exitFullscreenMode() {
            navigation.add("exit");
        }

        @Override
        public void stopPlayer() {
            navigation.add("stop");
        }
    }

    private Host host;

    /** Opens the screen for an item as a notification hands it over: its id and video id only. */
    private VideoInfoFragment open(String id, String videoId) {
        host = Robolectric.buildActivity(Host.class).setup().get();
        VideoInfoFragment fragment = new VideoInfoFragment();
        VideoInfoPresenter presenter = new VideoInfoPresenter();
        VideoInfoFetcher fetcher = new VideoInfoFetcher();
        presenter.setHost(fragment);
        presenter.setScope(fetcher);
        presenter.setModel(host);
        fetcher.setModel(presenter);
        presenter.setItem(new VideoAnalyticsItem(id, null, videoId, null, null, null, null, null, null, null, null));
        fragment.setPresenter(presenter);
        host.getSupportFragmentManager().beginTransaction().add(HostActivity.CONTAINER, fragment).commitNow();
        idle();
        return fragment;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheAnalysisAndPlaysItsVideo() {
        VideoInfoFragment fragment = open("103", "wlVideo0103");
        View root = fragment.requireView();
        TextView title = root.findViewById(Ids.title_text);
        waitFor("the analysis", () -> title.getText().length() > 0);

        assertEquals("USDJPY: Breakout watch", title.getText().toString());
        assertEquals("5 Mar 2024   \u2014   6 Mar 2024", ((TextView) root.findViewById(Ids.date_text)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(Ids.content_scroll).getVisibility());
        LinearLayout rows = (LinearLayout) ((FrameLayout) root.findViewById(Ids.timeline_container)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        assertEquals("Breakout watch, part 2", ((TextView) rows.getChildAt(1).findViewById(Ids.description_text)).getText().toString());
        // The first row hides the line above it and the last the line below it.
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(Ids.line_top).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(Ids.line_bottom).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(2).findViewById(Ids.line_bottom).getVisibility());
        assertTrue(((VideoTestApp) host.getApplication()).screens.contains("/analytics/video/view_video/"));

        // The player starts once the device reports a network, and gets the video once the
        // IFrame page reports it is ready, as the page would through the player's bridge.
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        idle();
        WebView webView = findWebView(root.findViewById(Ids.youtube_player_view));
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        idle();
        bridge.sendReady();
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("wlVideo0103"));
        assertEquals(View.VISIBLE, root.findViewById(Ids.youtube_player_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(Ids.progress_bar).getVisibility());

        // A timeline row seeks to its second.
        rows.getChildAt(1).performClick();
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("seekTo(35"));

        // Fullscreen, as the page's player asks for it and leaves it.
        View fullscreenView = new View(host);
        shadowOf(webView).getWebChromeClient().onShowCustomView(fullscreenView, () -> { });
        ViewGroup fullscreen = root.findViewById(Ids.fullscreen_container);
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        assertEquals(fullscreenView, fullscreen.getChildAt(0));
        assertEquals(View.GONE, root.findViewById(Ids.youtube_player_view).getVisibility());
        shadowOf(webView).getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertEquals(0, fullscreen.getChildCount());
        assertEquals(List.of("stop", "exit"), host.navigation);
    }

    @Test
    public void anUnknownIdShowsTheErrorWithRetry() {
        VideoInfoFragment fragment = open("999", "wlVideo0999");
        View root = fragment.requireView();
        waitFor("the error", () -> root.findViewById(Ids.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(host.getString(app.res.Strings.error_loading), ((TextView) root.findViewById(Ids.error_text)).getText().toString());

        root.findViewById(Ids.retry_button).performClick();
        assertEquals(View.VISIBLE, root.findViewById(Ids.loading_layout).getVisibility());
        waitFor("the error again", () -> root.findViewById(Ids.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/videos/analyses/999")).count());
    }
}
