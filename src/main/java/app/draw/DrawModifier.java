/*
 * Modifier element contract whose implementers draw into a ContentDrawScope.
 */
package app.draw;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public interface DrawModifier extends Modifier.Element {
    void draw(ContentDrawScope scope);
}
