package media.matroska;

import Y3.i_2;
import Y3.o_2;

/** Factory that returns the extractors from {@link MatroskaExtractors#create()}. */
public final class MatroskaExtractorFactory implements o_2 {
    @Override
    public i_2[] a() {
        // Nothing is cached here. Each call returns what create() builds.
        return MatroskaExtractors.create();
    }
}
