package signals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.article.ComponentApp;
import app.content.ContentTest;
import app.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * Base of the signals and strategies tests: the content stand-in, the test application that
 * injects the screens, stored settings cleared before and after each test (Prefs keeps one store
 * for the process).
 */
@Config(application = ComponentApp.class)
public abstract class RouterTest extends ContentTest {

    @Before
    public void startApp() {
        Prefs.resetPreferences();
    }

    @After
    public void clearSettings() {
        Prefs.resetPreferences();
    }

    /** Waits for the condition, laying the screen out as frames pass. */
    protected static void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
