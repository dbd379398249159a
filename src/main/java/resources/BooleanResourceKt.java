/*
 * Reads a boolean resource from the Context that the composition supplies, and wraps the read in
 * trace markers only while tracing is active.
 */
package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class BooleanResourceKt {
    /**
     * Loads a boolean resource.
     *
     * @param id the resource identifier for the boolean being retrieved.
     */
    public static final boolean booleanResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // Start and end sit behind the same isTraceInProgress check, so each trace section
            // that is started is also ended.
            ComposerKt.traceEventStart(-432394447, changed, -1, "androidx.compose.ui.res.booleanResource (PrimitiveResources.android.kt:62)");
        }

        boolean value = ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getResources().getBoolean(id);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return value;
    }
}
