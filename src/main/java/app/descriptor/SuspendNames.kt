/*
 * Defines constants naming kotlin.suspend with the Kotlin reflection name types.
 */
package app.descriptor

import kotlin.reflect.jvm.internal.impl.name.ClassId as a_2
import kotlin.reflect.jvm.internal.impl.name.FqName as c_2
import kotlin.reflect.jvm.internal.impl.name.Name as f_2
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames as j_2

@JvmField
val suspendFqName: c_2 = c_2("kotlin.suspend")

/**
 * The built-ins package plus the identifier "suspend" gives the same kotlin.suspend path as
 * suspendFqName.
 */
@JvmField
val suspendClassId: a_2 = a_2(j_2.BUILT_INS_PACKAGE_FQ_NAME, f_2.identifier("suspend"))
