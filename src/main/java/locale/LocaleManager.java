package locale;

import android.app.Activity;

import java.util.function.BooleanSupplier;

/**
 * The home screen's locale hook: it holds the activity and a callback that says whether the
 * activity must be rebuilt (for a language applied since it was created); AppInitializer asks it
 * once at the start.
 */
public final class LocaleManager {
    private final Activity activity;
    private BooleanSupplier refreshCallback;

    private LocaleManager(Activity activity) {
        this.activity = activity;
    }

    public static LocaleManager wrap(Activity activity) {
        return new LocaleManager(activity);
    }

    public void setRefreshCallback(BooleanSupplier refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /** Rebuilds the activity when the callback asks for it. */
    public void refresh() {
        if (refreshCallback != null && refreshCallback.getAsBoolean()) {
            activity.recreate();
        }
    }
}
