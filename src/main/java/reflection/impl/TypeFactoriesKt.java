/*
 * Static entry points for building Member types and mapping type arguments, each of which forwards
 * its arguments unchanged to TypeFactoriesImpl and returns that result. No checks or conversions
 * happen here, so behaviour on null or invalid arguments is whatever TypeFactoriesImpl does.
 * Callers can depend on this class while the implementation stays behind it.
 */
package reflection.impl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.p_2;

import registry.TypeRegistry;

/**
 * Declared abstract so it cannot be instantiated; every member is static.
 */
public abstract class TypeFactoriesKt {
    public static final Member createTypeWithArguments(kotlin.reflect.d_2 constructor, List arguments, Function0 attributes) {
        return TypeFactoriesImpl.createTypeWithArguments(constructor, arguments, attributes);
    }

    public static final Member createJavaType(TypeRegistry constructor, p_2 arguments) {
        return TypeFactoriesImpl.createJavaType(constructor, arguments);
    }

    public static final Member createNullableType(kotlin.reflect.d_2 type) {
        return TypeFactoriesImpl.createNullableType(type);
    }

    public static final Member createFlexibleJavaType(TypeRegistry jtype, p_2 ktype) {
        return TypeFactoriesImpl.createFlexibleJavaType(jtype, ktype);
    }

    public static final Member createNonNullType(kotlin.reflect.d_2 type) {
        return TypeFactoriesImpl.createNonNullType(type);
    }

    public static final Member createTypeFromProjection(p_2 argument) {
        return TypeFactoriesImpl.createTypeFromProjection(argument);
    }

    public static final List mapTypeArguments(TypeRegistry arguments, List inflexibleType, boolean toReflection) {
        return TypeFactoriesImpl.mapTypeArguments(arguments, inflexibleType, toReflection);
    }
}
