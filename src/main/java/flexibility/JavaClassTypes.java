/*
 * Holds one FqName for java.lang.Class, built once and shared through the static getter.
 */
package flexibility;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class JavaClassTypes {
    private static final FqName javaClassType = new FqName("java.lang.Class");

    public static final FqName getJavaClassType() {
        return javaClassType;
    }
}
