/*
 * Appends a shadow graphics-layer element only when elevation is positive or clipping is on; the
 * second method fills in defaults chosen by mask bits.
 */
package app.draw;

import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

import ui.graphics.ShadowDefaults;
import ui.graphics.Shape;
import ui.graphics.Shapes;
import ui.modifier.Modifier;
import ui.unit.Dp;

public abstract class ShadowModifiers {
    public static final Modifier shadow(Modifier modifier, float elevation, Shape shape, boolean clip, long firstColor, long secondColor) {
        // Example: 0.dp with clip false returns the input unchanged; 4.dp, or clip true at any
        // elevation, appends the element.
        return (Dp.compare(elevation, Dp.dpOf(0)) > 0 || clip) ? modifier.then(new ShadowGraphicsLayerElement(elevation, shape, clip, firstColor, secondColor, null)) : modifier;
    }

    public static Modifier shadowWithDefaults(Modifier modifier, float elevation, Shape shape, boolean clip, long firstColor, long secondColor, int mask, Object marker) {
        // Mask bit 2 takes the default shape, bit 4 sets clip from elevation above zero, and bits
        // 8 and 16 default the two colors.
        Shape resolvedShape = (mask & 2) != 0 ? Shapes.defaultShape() : shape;
        if ((mask & 4) != 0) {
            clip = Dp.compare(elevation, Dp.dpOf(0)) > 0;
        }
        return shadow(modifier, elevation, resolvedShape, clip, (mask & 8) != 0 ? ShadowDefaults.defaultColor() : firstColor, (mask & 16) != 0 ? ShadowDefaults.defaultColor() : secondColor);
    }
}
