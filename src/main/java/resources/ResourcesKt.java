/*
 * Returns the Resources of the composition's current Context, bracketed by trace markers while
 * tracing is on.
 */
package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ResourcesKt {
    /**
     * Returns the Resources of the current context.
     */
    public static final Resources getResources2(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1554054999, changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
        }

        // read, but the value is not used
        composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());

        Resources resources = ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getResources();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return resources;
    }
}
