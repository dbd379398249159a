/*
 * Checks the web tab and the integrity checker outside the home screen, using the backend,
 * HostActivity, host and waitFor that ContentTest provides. The web tab is built by the home
 * screen's factory, hosted and marked visible. Page events are then fed to it directly, so each
 * layout change can be checked right after. The integrity test first lets the Play integrity
 * request fail, then sends a token to the backend's /verify route and waits for the answer.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.wellelia.main.code.views.AdvancedWebView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.content.ContentTest;
import app.core.IntegrityChecker;
import app.core2.IdResources;
import app.model.TabArgs;
import listeners.IntegrityCallback;
import listeners.IntegrityListener;
import v3.WebPageFragment;
import com.wellelia.main.activity.HomeRouterActivity;

/** The web tab, built as the home screen builds it, and the integrity check's refusal. */
public class StartScreensTest extends ContentTest {

    @Test
    public void webTabLoadsItsPageAndRetriesAfterAnError() {
        String page = "http://" + backend.address() + "/web/lessons";
        // The web tab as the home screen's factory builds it for a tab configured with the page.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Type 14 with TabArgs carrying the page gives a WebPageFragment; the cast fails if the
        // factory returns anything else.
        WebPageFragment fragment = (WebPageFragment) HomeRouterActivity.createFragmentWithArgs(activity, "web", 14, new TabArgs(page), null);
        host(fragment);
        fragment.markVisible();

        View root = fragment.getView();
        AdvancedWebView web = (AdvancedWebView) ((android.view.ViewGroup) root.findViewById(IdResources.web_container)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(IdResources.loading_layout).getVisibility());
        // Page events are called directly rather than coming from the web view, so the test sets
        // their order: load, finish, then the errors.
        fragment.onPageFinished(page);
        assertEquals(View.VISIBLE, root.findViewById(IdResources.web_container).getVisibility());
        // A failing script leaves the loaded page shown.
        fragment.onPageError(-1, "net::ERR_FAILED", "http://" + backend.address() + "/web/app.js");
        assertEquals(View.VISIBLE, root.findViewById(IdResources.web_container).getVisibility());

        // An error for the tab's own URL, unlike the script's error above, replaces the page with
        // the error layout and a non-empty message.
        fragment.onPageError(-2, "net::ERR_CONNECTION_REFUSED", page);
        assertEquals(View.VISIBLE, root.findViewById(IdResources.error_layout).getVisibility());
        assertFalse(((TextView) root.findViewById(IdResources.error_text)).getText().toString().isEmpty());
        // Retry must clear the history and load the same URL again, bringing the loading layout
        // back and hiding the error.
        root.findViewById(IdResources.retry_button).performClick();
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(IdResources.loading_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(IdResources.error_layout).getVisibility());

        // The tab's view is built again when the tab comes back, without a new onCreate.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(IdResources.loading_layout).getVisibility());
    }


    @Test
    public void integrityCheckIsRefusedWithoutACrash() {
        IntegrityChecker checker = new IntegrityChecker();
        AtomicBoolean requestFailed = new AtomicBoolean();
        // No Play Store here: its integrity service can't be bound, the token request fails, and
        // the callback hears it.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.play.core.expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.play.core.integrityservice.BIND_INTEGRITY_SERVICE");
        // Only onFailure matters here; a received token would leave requestFailed false and the
        // wait unmet.
        checker.prepareProvider(RuntimeEnvironment.getApplication(), new IntegrityCallback() {
            @Override
            public void onTokenReceived(String token) {
            }

            @Override
            public void onFailure(Exception exception) {
                requestFailed.set(true);
            }
        });
        waitFor("the token request to fail", requestFailed::get);

        // The backend can't check Google's signature, so it refuses every token.
        AtomicBoolean refused = new AtomicBoolean();
        AtomicBoolean passed = new AtomicBoolean();
        // The listener methods only set flags, and the wait below reads them.
        checker.verify("play-token", new IntegrityListener() {
            @Override
            public void onSuccess() {
                passed.set(true);
            }

            @Override
            public void onFailure() {
                refused.set(true);
            }
        });
        // Waiting on either flag lets a pass end the wait too, so a pass fails the assertion below
        // rather than the wait.
        waitFor("the verification", () -> refused.get() || passed.get());
        assertTrue(refused.get());
        assertNotNull(backend.lastRequest("/verify"));
        // param's null default makes a request without the token parameter fail the equality.
        assertEquals("play-token", backend.lastRequest("/verify").param("token", null));
    }
}
