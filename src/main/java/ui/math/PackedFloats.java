package ui.math;

/**
 * Packs two float values into one long: the first one in the high 32 bits,
 * the second one in the low 32 bits.
 */
public abstract class PackedFloats {

    /* Pack the two float values into a long, the first one in the high half. */
    public static final long packFloats(final float f1, final float f2) {
        long f1f2 = (long) Float.floatToRawIntBits(f1);
        f1f2 = f1f2 << 32;
        f1f2 |= (long) Float.floatToRawIntBits(f2) & 0xffffffffL;
        // Mask to 32 bits so a negative int does not sign-extend into the high half.
        return PointerChange.canonicalize(f1f2);
    }

    /** False only if both halves hold the NaN value 0x7fc00000 (sign ignored). */
    public static final boolean isSpecified(final long f1f2) {
        return (f1f2 & 0x7fffffff7fffffffL) != 0x7fc000007fc00000L;
    }

    /* True if neither of the two floats is NaN or infinite. */
    public static final boolean isFinite(final long x) {
        // Each half becomes zero exactly when its exponent bits are all ones, which means that
        // float is NaN or infinite.
        final long lx = x & 0x7f8000007f800000L ^ 0x7f8000007f800000L;
        // Flags any 32-bit half of lx that is zero. A zero half turns its bit 31 on after the
        // subtraction. Nonzero halves stay below 0x80000000.
        return ((long)0x8000000080000000L&((~lx)&(lx-0x100000001L)))==0;
    }

    /** True if both halves hold the NaN value 0x7fc00000 (sign ignored). */
    public static final boolean isUnspecified(final long f1f2) {
        return (f1f2 & 0x7fffffff7fffffffL) == 0x7fc000007fc00000L;
    }
}
