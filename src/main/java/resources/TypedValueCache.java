package resources;

import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.Unit;

import androidx.collection.MutableIntObjectMap;

/**
 * A cache of resolved TypedValues, keyed on resource ID.
 */
public final class TypedValueCache {
    private final MutableIntObjectMap cache = new MutableIntObjectMap();

    /*
 * Retrieve a TypedValue from the resources, and cache it in memory, unless
 * already present.
 */
    public final TypedValue getCachedValue(Resources resources, int resId) {
        TypedValue typedValue;
        // Lookup, resolve and put share one lock, so two threads cannot both miss and resolve the
        // same id.
        synchronized (this) {
            typedValue = (TypedValue) cache.get(resId);
            if (typedValue == null) {
                typedValue = new TypedValue();
                // Passing true resolves references to their final value before caching.
                resources.getValue(resId, typedValue, true);
                cache.put(resId, typedValue);
            }
            return typedValue;
        }
    }


    /**
     * Later calls read values from resources again.
     */
    public final void clear() {
        synchronized (this) {
            cache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
