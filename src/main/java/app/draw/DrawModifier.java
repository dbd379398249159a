package app.draw;

import ui.drawscope.ContentDrawScope;
import ui.modifier.Modifier;

/**
 * A modifier element that draws directly into a content draw scope.
 */
public interface DrawModifier extends Modifier.Element {
    void draw(ContentDrawScope scope);
}
