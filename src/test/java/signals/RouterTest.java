package signals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.article.ComponentApp;
import app.content.ContentTest;
import app.core.HttpClients;
import app.util.Prefs;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.wellelia.main.MainApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * Base of the signals and strategies tests: the content stand-in, the test application that
 * injects the screens, stored settings cleared before and after each test (Prefs keeps one store
 * for the process), and Picasso set up as MainApp sets it at start.
 */
@Config(application = ComponentApp.class)
public abstract class RouterTest extends ContentTest {

    @Before
    public void startApp() {
        Prefs.resetPreferences();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(MainApp.appContext)
                    .downloader(new OkHttp3Downloader(HttpClients.createTimeoutBuilder().build())).build());
        } catch (IllegalStateException setByAnEarlierTest) {
            // Picasso takes one per process
        }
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

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected long requests(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}
