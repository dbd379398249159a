/*
 * Looks up a string by id through getResources2, so it follows that method's configuration
 * tracking.
 */
package resources;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class StringResourcesKt {
    /**
     * Loads a string resource.
     */
    public static final String stringResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)");
        }

        Resources resources = ResourcesKt.getResources2(composer, 0);
        // getString throws Resources.NotFoundException for an unknown id, and nothing here catches
        // it.
        String str = resources.getString(id);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return str;
    }
}
