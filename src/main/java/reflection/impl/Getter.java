package reflection.impl;

import access.ValueReader;

import descriptors.Descriptor;

/**
 * Read side of a member. Member combines it with Accessor.
 */
public interface Getter {
    Descriptor getDescriptor();

    Object call(ValueReader instance);
}
