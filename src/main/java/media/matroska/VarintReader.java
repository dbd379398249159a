package media.matroska;

import Y3.j_2;

import java.io.IOException;

/**
 * Reads EBML variable-length integers.
 */
final class VarintReader {
    /**
     * Index n holds the marker bit of a varint that is n + 1 bytes long.
     */
    private static final long[] LENGTH_MASKS = new long[] {
            0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L
    };

    private final byte[] buffer;

    private int length;

    private int state;

    public VarintReader() {
        buffer = new byte[8];
    }

    /** Decodes the length of a varint from its first byte ([0..255]), or -1 if no length bit is set.
     *
     * - 00000001 -> 8
     * - 10000000 -> 1
     */
    public static int lengthFromMask(final int mask) {
        // The highest set bit decides the length. For example, 0x40 gives 2, 0x01 gives 8, and 0
        // gives -1.
        for (int n = 0; n < LENGTH_MASKS.length; ++n) {
            if ((LENGTH_MASKS[n] & (long)mask) != 0) {
                return n + 1;
            }
        }

        return -1;
    }

    /** Assembles a big-endian value from the first {@code length} bytes of {@code data}. */
    public static long decodeValue(final byte[] data, final int length, final boolean removeLengthMask) {
        // Masking keeps negative bytes from sign-extending into the value.
        long value = (long)data[0] & 0xFF;

        /* Clear the length marker bit in the first byte. */
        if (removeLengthMask) {
            // length must be 1 to 8. For example, bytes 0x40 0x05 with length 2 decode to 5.
            value &= ~LENGTH_MASKS[length - 1];
        }

        /* Add the rest of the bytes */
        for (int n = 1; n < length; ++n) {
            value <<= 8;
            value |= (long)data[n] & 0xFF;
        }

        return value;
    }

    /**
     * Returns the byte length of the last varint whose length was read.
     */
    public int getLength() {
        return length;
    }

    /** Reads a variable-length integer ({@code 1 <= length <= 8}) from the {@code input}.
     *
     * @param input input to read from.
     * @param allowEndOfInput if true, allow the end of input to occur in place of a varint.
     * @param removeLengthMask if true, the length prefix bits must be cleared before the value is returned
     * @param maximumLength maximum accepted length of the varint.
     * @return varint value, or -1 if end of input is reached, or -2 if maximumLength is exceeded.
     */
    public long readVarint(final j_2 input, final boolean allowEndOfInput,
                           final boolean removeLengthMask, final int maximumLength)
            throws IOException {

        // While state is 1, the first byte is already in buffer. A call retried after readFully
        // threw reuses it instead of reading another.
        if (state == 0) {
            /* Read the byte 0 first, which contains the varint length. */
            if (!input.e(buffer, 0, 1, allowEndOfInput)) {
                // Reached when input.e reports that the first byte was not read.
                return -1L;
            }

            length = lengthFromMask(buffer[0] & 0xFF);

            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            state = 1;
        }

        // The following bytes are left unread here. The next call treats whatever comes next as a
        // new first byte.
        if (length > maximumLength) {
            state = 0;
            return -2L;
        }

        if (length != 1) {
            input.readFully(buffer, 1, length - 1);
        }

        state = 0;
        return decodeValue(buffer, length, removeLengthMask);
    }

    /** Resets the varint reader. */
    public void reset() {
        // Discards a varint whose first byte was read but whose rest was not.
        state = 0;
        length = 0;
    }
}
