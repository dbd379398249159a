/*
 * Tests for NaN on the raw bits; masking off the sign bit makes negative-signed NaNs count too.
 */
package app.util.functional;

public abstract class Floats {
    public static final boolean isNaN(float $this$isNaN) {
        return (Float.floatToRawIntBits($this$isNaN) & Integer.MAX_VALUE) > 2139095040;
    }
}
