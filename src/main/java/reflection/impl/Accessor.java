/*
 * Exposes a serial descriptor and writes a value through a given Encoder.
 */
package reflection.impl;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Accessor {
    SerialDescriptor getDescriptor();

    void set(Encoder instance, Object value);
}
