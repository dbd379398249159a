package app.core2;

/**
 * Non-final: read at run time, unusable as switch case labels.
 */
public abstract class BoolResources {
    public static int boolA = 2132148229;
    public static int boolB = 2132148230;
}
