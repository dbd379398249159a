package app.res;

/**
 * Fields are not final, so users read the current value at run time.
 */
public abstract class StringIds {
    public static int firstStringId = 2131166125;
    public static int secondStringId = 2131166126;
}
