package ui.math;

/**
 * A position packed into one long, x in the high 32 bits and y in the low 32 bits, as
 * PackedFloats.packFloats builds it.
 */
public final class PointerChange {
    private PointerChange() {
    }

    /**
     * A position holds the packed bits as they are, so the value comes back unchanged.
     */
    public static long canonicalize(long packedValue) {
        return packedValue;
    }
}
