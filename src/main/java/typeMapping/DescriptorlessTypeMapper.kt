/*
 * Supplies a type-mapping strategy that adds no knowledge of its own. Every lookup returns null
 * and recording a descriptor does nothing. A request for an intersection type fails with an
 * AssertionError that lists the types involved.
 */
package typeMapping

import descriptors.ClassDescriptor
import types.FieldType

object DescriptorlessTypeMapper : AuthTextFieldScopeUpdate {
    override fun createIntersectionType(types: Collection<FieldType>): FieldType {
        throw AssertionError("There should be no intersection type in existing descriptors, but found: " + types.joinToString())
    }

    override fun getPredefinedInternalName(classDescriptor: ClassDescriptor): String? = null

    override fun getClassDescriptorFor(classDescriptor: ClassDescriptor): MappedClass? = null

    override fun getClassInternalName(classDescriptor: ClassDescriptor): String? = null

    override fun getSubstitutedType(kotlinType: FieldType): FieldType? = null

    override fun recordDescriptor(kotlinType: FieldType, descriptor: ClassDescriptor) {}
}
