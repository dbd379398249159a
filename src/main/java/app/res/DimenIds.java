/*
 * Exposes a single dimension resource ID through a public static field.
 */
package app.res;

public abstract class DimenIds {
    public static int dimenId = 2131231357;
}
