/*
 * Declares one check of whether two TypeConstructor values count as equivalent.
 */
package app.core.ops;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface ItemEquality {
    boolean areEquivalent(TypeConstructor entry, TypeConstructor entry2);
}
