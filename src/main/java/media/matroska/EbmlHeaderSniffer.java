package media.matroska;

import S4.C_2;

import Y3.j_2;

import java.io.IOException;

/** Peeks at the input to check whether it starts with an EBML header. */
final class EbmlHeaderSniffer {
    private final C_2 scratch;

    private int position;

    public EbmlHeaderSniffer() {
        // Eight bytes hold the marker byte at index 0 plus up to seven following bytes.
        scratch = new C_2(8);
    }

    /** Peeks a varint and returns its value, or {@link Long#MIN_VALUE} if its first byte is zero. */
    private long readVarint(final j_2 input) throws IOException {
        input.t(scratch.d(), 0, 1);
        final int value = scratch.d()[0] & 0xFF;

        if (value == 0) {
            return Long.MIN_VALUE;
        }

        int n = 128;
        int length = 0;

        while ((value & n) == 0) {
            n >>= 1;
            ++length;
        }

        // Clears the length marker bit, leaving only the value bits of the first byte.
        int x = value & ~n;
        input.t(scratch.d(), 1, length);

        for (int i = 0; i < length; ++i) {
            x = (x << 8) + (scratch.d()[i + 1] & 0xFF);
        }

        // position counts the marker byte plus the bytes that follow it.
        position += length + 1;
        return x;
    }

    /** Returns whether the input appears to start with an EBML header. The data is only peeked.
    * @param input input with start of file as next bytes to be read
    */
    public boolean sniff(final j_2 input) throws IOException {
        /* Search at most the first 1024 bytes, or the whole input if it is shorter. */
        final long inputLength = input.a();
        // An unknown length (-1) or anything over 1024 scans 1024 bytes, while a 300-byte input
        // scans 300.
        final long innerSize = inputLength != -1L && inputLength <= 1024 ? inputLength : 1024;
        final int headerSize = (int) innerSize;
        input.t(scratch.d(), 0, 4);
        long tag = scratch.F();
        position = 4;

        /* Shift in one byte at a time until the header element ID is found. */
        while (tag != 440786851L) {
            // Gives up once headerSize bytes have been scanned without finding the ID.
            if (++position == headerSize) {
                return false;
            }

            input.t(scratch.d(), 0, 1);
            tag = tag << 8 & 0xFFFFFF00L | scratch.d()[0] & 0xFF;
        }

        final long headerSection = readVarint(input);
        final long endPosition = position + headerSection;

        // The end check applies only when the input length is known, i.e. not -1.
        if (headerSection == Long.MIN_VALUE || inputLength != -1L && position + headerSection >= inputLength) {
            /* Header size is missing or runs past the end of the input. */
            return false;
        } else {
            while (position < endPosition) {
                /* Skip each element's ID and body. */
                if (readVarint(input) == Long.MIN_VALUE) {
                    return false;
                }

                final long elementSize = readVarint(input);

                // A Long.MIN_VALUE result from a zero marker byte also fails here. Sizes must fit
                // an int to be skipped.
                if (elementSize < 0 || elementSize > Integer.MAX_VALUE) {
                    return false;
                }

                if (elementSize != 0) {
                    input.l((int) elementSize);
                    position += (int) elementSize;
                }
            }

            // Element bodies must end exactly at the header end. Overshooting it means this is not
            // a header.
            return position == endPosition;
        }
    }
}
