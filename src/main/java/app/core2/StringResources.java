package app.core2;

/**
 * Non-final: read at run time, unusable as switch case labels.
 */
public abstract class StringResources {
    public static int stringA = 2131689472;
    public static int stringB = 2131689473;
}
