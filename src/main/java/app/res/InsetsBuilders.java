package app.res;

import android.view.WindowInsets;

/** Creates new {@link WindowInsets.Builder} instances. */
public abstract class InsetsBuilders {
    /**
     * Each call returns a new builder. WindowInsets.Builder needs API level 29.
     */
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
