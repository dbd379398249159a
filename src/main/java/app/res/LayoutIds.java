package app.res;

/**
 * Not final, so users read the current value at run time.
 */
public abstract class LayoutIds {
    public static int layoutId = 2131558678;
}
