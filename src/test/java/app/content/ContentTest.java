package app.content;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.HttpClients;
import com.wellelia.main.MainApp;
import com.wellelia.main.activity.HomeRouterActivity;
import contentbackend.ContentBackend;
import ui.presenter.BaseScreenFragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the content screens' tests: a fresh content stand-in (every area's routes, auth
 * included) on loopback with the app pointed at it, and a plain AppCompat activity that hosts a
 * screen's fragment until the DI graph's activities do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ContentTest {

    /** The host: an AppCompat activity with one container. */
    public static class HostActivity extends AppCompatActivity {
        public static final int CONTAINER = 0x7f0fff01;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    protected ContentBackend backend;

    @Before
    public void startBackend() throws Exception {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        backend = ContentBackend.withAllRoutes();
        System.setProperty(HttpClients.BACKEND_PROPERTY, backend.address());
    }

    @After
    public void stopBackend() {
        System.clearProperty(HttpClients.BACKEND_PROPERTY);
        backend.close();
    }

    /** The host of the last screen shown, to pause and resume it as Android would. */
    protected ActivityController<HostActivity> controller;

    /** Shows the fragment in a resumed host activity, as a tab of the home screen would be shown. */
    protected <F extends Fragment> F host(F fragment) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        return add(fragment);
    }

    /**
     * The home screen's tab of the type, built and wired by the home screen's own factory
     * (HomeRouterActivity.createFragment), in a resumed host and visible, as the home screen's pager
     * shows it.
     */
    @SuppressWarnings("unchecked")
    protected <F extends BaseScreenFragment> F tab(int type) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        F tab = add((F) HomeRouterActivity.createFragment(controller.get(), "screen", type));
        tab.markVisible();
        return tab;
    }

    private <F extends Fragment> F add(F fragment) {
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(HostActivity.CONTAINER, fragment, "screen").commitNow();
        idle();
        return fragment;
    }

    /** Takes the backend out of reach (a closed loopback port), as a device that is offline finds it. */
    protected static void offline() {
        System.setProperty(HttpClients.BACKEND_PROPERTY, "127.0.0.1:9");
    }

    /** Brings the backend back within reach. */
    protected void online() {
        System.setProperty(HttpClients.BACKEND_PROPERTY, backend.address());
    }

    /** The text of the TextView with the id under the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** How many requests the stand-in has had on the path. */
    protected long requests(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Runs what is posted to the main thread now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until the condition holds: replies arrive on the network threads and
     * reach the screen through the main thread. Fails after ten seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }
}
