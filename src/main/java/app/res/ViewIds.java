/*
 * Exposes one view ID as a mutable public static field.
 */
package app.res;

public abstract class ViewIds {
    public static int viewId = 2131362530;
}
