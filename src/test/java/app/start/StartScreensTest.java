package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.main.code.views.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.content.ContentTest;
import app.contract.TabSelectListener;
import app.core.IntegrityChecker;
import app.core2.IdResources;
import app.model.MenuAction;
import app.model.SettingsNode;
import app.model.TabArgs;
import app.screens.LessonListScreen;
import app.screens.PresenterScreen;
import app.screens.ScreenBase;
import listeners.IntegrityCallback;
import listeners.IntegrityListener;
import v3.WebBaseFragment;
import v3.WebPageFragment;
import v3.WebPresenter;

/** The web and lessons tabs, wired as the home screen wires them, and the integrity check's refusal. */
public class StartScreensTest extends ContentTest {

    @Test
    public void webTabLoadsItsPageAndRetriesAfterAnError() {
        String page = "http://" + backend.address() + "/web/lessons";
        WebPageFragment fragment = new WebPageFragment();
        WebPresenter presenter = new WebPresenter(new TabArgs(page));
        WebBaseFragment scope = new WebBaseFragment();
        presenter.setHost(fragment);
        presenter.setScope(scope);
        scope.setModel(presenter);
        fragment.setPresenter(presenter);
        host(fragment);
        fragment.markVisible();

        View root = fragment.getView();
        AdvancedWebView web = (AdvancedWebView) ((android.view.ViewGroup) root.findViewById(IdResources.web_container)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(IdResources.loading_layout).getVisibility());
        fragment.onPageFinished(page);
        assertEquals(View.VISIBLE, root.findViewById(IdResources.web_container).getVisibility());

        fragment.onPageError(-2, "net::ERR_CONNECTION_REFUSED", page);
        assertEquals(View.VISIBLE, root.findViewById(IdResources.error_layout).getVisibility());
        assertFalse(((TextView) root.findViewById(IdResources.error_text)).getText().toString().isEmpty());
        root.findViewById(IdResources.retry_button).performClick();
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(IdResources.loading_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(IdResources.error_layout).getVisibility());
    }

    @Test
    public void lessonsTabOpensTheSectionItNames() {
        List<SettingsNode> opened = new ArrayList<>();
        LessonListScreen screen = new LessonListScreen();
        PresenterScreen presenter = new PresenterScreen();
        ScreenBase scope = new ScreenBase();
        presenter.setHost(screen);
        presenter.setScope(scope);
        scope.setModel(presenter);
        screen.setPresenter(presenter);
        // The home screen takes the taps.
        presenter.setModel(new TabSelectListener() {
            @Override
            public void onTopicSelected(MenuAction action) {
            }

            @Override
            public void onCategorySelected(SettingsNode node) {
                opened.add(node);
            }
        });
        // Shown in an activity that is not laid out: the rows' PrecomputedText can't be measured
        // under Robolectric's legacy graphics.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().start().resume().get();
        activity.getSupportFragmentManager().beginTransaction().add(HostActivity.CONTAINER, screen).commitNow();

        LinearLayout list = screen.getView().findViewById(IdResources.categoryList);
        waitFor("the lessons' rows", () -> list.getChildCount() == 2);
        // The first row names the fourth tab (the first three have their own tabs).
        ((LinearLayout) list.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, opened.size());
        assertEquals(3, opened.get(0).getType());
    }

    @Test
    public void integrityCheckIsRefusedWithoutACrash() {
        IntegrityChecker checker = new IntegrityChecker();
        AtomicBoolean requestFailed = new AtomicBoolean();
        // No Play Store here: its integrity service can't be bound, the token request fails, and
        // the callback hears it.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.play.core.expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.play.core.integrityservice.BIND_INTEGRITY_SERVICE");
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
        waitFor("the verification", () -> refused.get() || passed.get());
        assertTrue(refused.get());
        assertNotNull(backend.lastRequest("/verify"));
        assertEquals("play-token", backend.lastRequest("/verify").param("token", null));
    }
}
