package meta.util

private fun MethodElement.isObjectMemberSignature(): Boolean {
    // hashCode and toString count only with no parameters.
    return when (name.asString()) {
        "equals" -> isEqualsWithObjectParam()
        "hashCode" -> valueParameters.isEmpty()
        "toString" -> valueParameters.isEmpty()
        else -> false
    }
}

private fun MethodElement.isEqualsWithObjectParam(): Boolean {
    // Only a single parameter of class java.lang.Object counts; other equals overloads return
    // false.
    val p = valueParameters.singleOrNull()?.type as? ClassifierTypeElement
        ?: return false
    val classifier = p.classifier
    return classifier is ClassElement && classifier.qualifiedName?.asString() == "java.lang.Object"
}

// True for an interface method that has the signature of toString, hashCode or equals(Object)
public fun MemberElement.isAnyOverride(): Boolean =
    containingClass.isInterface && this is MethodElement && isObjectMemberSignature()
