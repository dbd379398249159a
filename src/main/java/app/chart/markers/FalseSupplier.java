package app.chart.markers;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/** Fallback value used when the count key has no value. */
final class FalseSupplier extends Lambda implements Function0 {
    /**
     * One shared instance; invoke holds no state and always returns false.
     */
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    FalseSupplier() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }
}
