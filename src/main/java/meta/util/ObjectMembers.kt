/*
 * Recognizes interface methods that redeclare the java.lang.Object members equals, hashCode or
 * toString, using the Java structure elements from Kotlin reflection internals. A method matches
 * by name and parameter shape. An equals method must also take exactly one parameter whose class
 * resolves to java.lang.Object.
 */
package meta.util

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass as ClassElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType as ClassifierTypeElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember as MemberElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod as MethodElement

private fun MethodElement.isObjectMemberSignature(): Boolean {
    return when (name.asString()) {
        "equals" -> isEqualsWithObjectParam()
        "hashCode" -> valueParameters.isEmpty()
        "toString" -> valueParameters.isEmpty()
        else -> false
    }
}

private fun MethodElement.isEqualsWithObjectParam(): Boolean {
    // A parameter whose classifier is a type parameter rather than a class also fails, since only
    // ClassElement is accepted.
    val p = valueParameters.singleOrNull()?.type as? ClassifierTypeElement
        ?: return false
    val classifier = p.classifier
    return classifier is ClassElement && classifier.fqName?.asString() == "java.lang.Object"
}

// True for an interface method that has the signature of toString, hashCode or equals(Object)
public fun MemberElement.isAnyOverride(): Boolean =
    containingClass.isInterface && this is MethodElement && isObjectMemberSignature()
