package media.matroska;

import Y3.j_2;

import java.io.IOException;

/** Reads EBML elements and passes them to an {@link EbmlEventListener}. */
interface ElementReader {
    void init(EbmlEventListener listener);

    void reset();

    /**
     * init must supply the listener before elements are read.
     */
    boolean readElement(j_2 input) throws IOException;
}
