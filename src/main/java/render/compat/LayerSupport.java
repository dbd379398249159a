/*
 * Reports every GraphicsLayer as supported without inspecting it.
 */
package render.compat;

public abstract class LayerSupport {
    public static boolean isSupported(GraphicsLayer layer) {
        return true;
    }
}
