/*
 * Exposes a serial descriptor and produces a value by reading from a Decoder.
 */
package reflection.impl;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Getter {
    SerialDescriptor getDescriptor();

    Object call(Decoder instance);
}
