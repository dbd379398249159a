/*
 * Three public static int fields; not final, so any code may reassign them.
 */
package app.resources3;

public abstract class ViewIds {
    public static int firstId = 2131362157;
    public static int secondId = 2131362527;
    public static int thirdId = 2131362673;
}
