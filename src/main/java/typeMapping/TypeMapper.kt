/*
 * Maps a type to a representation built by a TypeFactory, or returns null when no case applies.
 * mapTypeToClass tries three cases in order. A class descriptor yields a primitive type, which is
 * boxed when the type is nullable or a special not-null type. An array element type yields an
 * array descriptor. Otherwise a primitive-backed class is mapped to its Java class ID and then to
 * an object type.
 */
package typeMapping

import builtins.BuiltinsMapping
import jvm.JvmNames
import jvm.JvmPrimitiveMapping
import model.KotlinTypeMarker
import nullability.SpecialTypes
import types.TypeSystemContext

fun TypeSystemContext.mapTypeToClass(
    type: KotlinTypeMarker,
    typeFactory: TypeFactory,
    mode: TypeQualifiers
): Any? {
    val typeConstructor = type.typeConstructor()
    // Anything not built on a class type constructor is left unmapped.
    if (!typeConstructor.isClassTypeConstructor()) return null

    val typeDescriptor = typeConstructor.getClassFromTypeConstructor()

    if (typeDescriptor != null) {
        val needsBoxing =
            type.isNullableType() || SpecialTypes.isNotNullType(this, type)
        return typeFactory.boxTypeIfNeeded(typeFactory.getPrimitiveType(typeDescriptor), needsBoxing)
    }

    typeConstructor.getArrayElementType()?.let {
        return typeFactory.createArrayType(
            descriptorFromType = "[" + JvmPrimitiveMapping.getDescriptor(it).name
        )
    }

    // Classes found in the mapped list are left unmapped unless the mode is definitely-not-null
    return typeConstructor
        .takeIf { it.isUnderlyingPrimitive() }
        ?.getClassId()
        ?.let { BuiltinsMapping.getJavaClassId(it) }
        ?.takeIf {
            mode.isDefinitelyNotNull() ||
                    BuiltinsMapping.getMappedKotlinClasses().none { entry ->
                        entry.classId == it
                    }
        }
        ?.let { JvmNames.byClassId(it).internalName }
        ?.let { typeFactory.createObjectType(it) }
}

fun TypeFactory.boxTypeIfNeeded(
    possiblyPrimitiveType: Any,
    needsBoxing: Boolean
): Any {
    return if (needsBoxing) boxType(possiblyPrimitiveType) else possiblyPrimitiveType
}
