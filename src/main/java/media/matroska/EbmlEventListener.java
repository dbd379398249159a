/*
 * Callback interface driven by an EBML reader. The reader asks each ID's element type and whether
 * it is a master element, then reports element starts with offset and size, master ends, and typed
 * values.
 */
package media.matroska;

import S3.t0_2;

import Y3.j_2;

import java.io.IOException;

/** Surface for receiving EBML identified data. */
public interface EbmlEventListener {
    int getElementType(int id);

    boolean isMasterElement(int id);

    void endMasterElement(int id) throws t0_2;

    void integerElement(int id, long value) throws t0_2;

    void floatElement(int id, double value) throws t0_2;

    void stringElement(int id, String value) throws t0_2;

    void binaryElement(int id, int contentsSize, j_2 input) throws IOException;

    void sizedElement(int elementId, long elementOffset, final long elementSize)
            throws t0_2;
}
