package reflection.impl;

import descriptors.Descriptor;

/**
 * Both parents declare getDescriptor, so one implementation serves both interfaces.
 */
public interface Member extends Accessor, Getter {
    @Override
    Descriptor getDescriptor();
}
