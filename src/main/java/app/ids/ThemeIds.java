/*
 * Holds two static, non-final integer resource ids that can be reassigned at runtime.
 */
package app.ids;

public abstract class ThemeIds {
    public static int firstResId = 2131362208;
    public static int secondResId = 2131362431;
}
