package flexibility;

import naming.QualifiedName;

public abstract class JavaClassTypes {
    /**
     * Built once at class load, so every call returns this same instance.
     */
    private static final QualifiedName javaClassType = new QualifiedName("java.lang.Class");

    public static final QualifiedName getJavaClassType() {
        return javaClassType;
    }
}
