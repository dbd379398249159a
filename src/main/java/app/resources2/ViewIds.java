/*
 * Holds one public, mutable static int named bottomNavigationId.
 */
package app.resources2;

public abstract class ViewIds {
    public static int bottomNavigationId = 2131951669;
}
