/*
 * Reports whether a hardware-accelerated Surface canvas is available. It is always available on
 * API 23 and above; on API 22 it counts as available only when the hidden Surface method
 * lockHardwareCanvas can be found by reflection. The lookup runs at most once under the
 * singleton's lock, and its result is cached in static fields.
 */
package render.compat;

import android.os.Build;
import android.view.Surface;

import java.lang.reflect.Method;

public final class HardwareCanvasSupport {
    private static Method lockHardwareCanvasMethod;
    private static boolean lookupAttempted;
    public static final HardwareCanvasSupport INSTANCE = new HardwareCanvasSupport();

    private HardwareCanvasSupport() {
    }

    private final Method lookupLockHardwareCanvas() {
        Method method;
        HardwareCanvasSupport hardwareCanvasSupport = this;
        synchronized (hardwareCanvasSupport) {
            try {
                method = lockHardwareCanvasMethod;
                // lookupAttempted is set before the lookup, so a failure is not retried and later
                // calls return the cached method, or null.
                if (!lookupAttempted) {
                    lookupAttempted = true;
                    method = Surface.class.getDeclaredMethod("lockHardwareCanvas", new Class[0]);
                    method.setAccessible(true);
                    lockHardwareCanvasMethod = method;
                }
            } catch (Throwable unused) {
                // Any reflection failure leaves the cache null, so API 22 then reports no support.
                method = null;
                lockHardwareCanvasMethod = null;
            }
        }
        return method;
    }

    public final boolean isHardwareCanvasSupported() {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 22 the hardware canvas is only reachable through the hidden Surface method.
        return sdkInt >= 23 || (sdkInt == 22 && lookupLockHardwareCanvas() != null);
    }
}
