package reflection.impl;

import access.ValueWriter;

import descriptors.Descriptor;

/**
 * Write side of a member. Member combines it with Getter.
 */
public interface Accessor {
    Descriptor getDescriptor();

    void set(ValueWriter instance, Object value);
}
