/*
 * Leaves the modifier untouched when alpha is exactly 1.0f; any other value goes to
 * GraphicsLayerModifierKt.c as its third float argument.
 */
package app.draw;

import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import ui.modifier.Modifier;

public abstract class AlphaModifier {
    public static final Modifier withAlpha(Modifier modifier, float alpha) {
        return alpha == 1.0f ? modifier : GraphicsLayerModifierKt.c(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 0, 126971, null);
    }
}
