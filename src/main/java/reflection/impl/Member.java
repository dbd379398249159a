/*
 * Combines Accessor and Getter behind the single getDescriptor that both declare.
 */
package reflection.impl;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Member extends Accessor, Getter {
    @Override
    SerialDescriptor getDescriptor();
}
