/*
 * Asks a View to rebuild its outline and reports whether that request was made. On API 22 and
 * above it calls invalidateOutline and returns true. Below that it looks up the hidden View method
 * rebuildOutline by reflection once, caches it in static fields under the singleton's lock, and
 * invokes it. It returns false when the lookup or the call throws, or when no method is cached.
 */
package render.compat;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

final class ViewOutlineRebuilder {
    private static boolean lookupAttempted;
    private static Method rebuildMethod;
    public static final ViewOutlineRebuilder INSTANCE = new ViewOutlineRebuilder();

    private ViewOutlineRebuilder() {
    }

    public final boolean rebuildOutline(View view) {
        if (Build.VERSION.SDK_INT >= 22) {
            view.invalidateOutline();
            return true;
        }
        Method declaredMethod;
        try {
            ViewOutlineRebuilder viewOutlineRebuilder = this;
            synchronized (viewOutlineRebuilder) {
                // Older releases only offer the hidden View method, looked up once.
                if (!lookupAttempted) {
                    // Set before the lookup so a failure is not retried; rebuildMethod then stays
                    // null, and later calls return false without invoking anything.
                    lookupAttempted = true;
                    declaredMethod = View.class.getDeclaredMethod("rebuildOutline");
                    if (declaredMethod != null) {
                        declaredMethod.setAccessible(true);
                        rebuildMethod = declaredMethod;
                    }
                } else {
                    declaredMethod = rebuildMethod;
                }
            }
            if (declaredMethod != null) {
                declaredMethod.invoke(view);
            }
        } catch (Throwable unused) {
            return false;
        }
        return declaredMethod != null;
    }
}
