/*
 * Supplies density, layout direction and a long-encoded size for drawing code.
 */
package app.draw;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface DrawParams {
    Density getDensity();

    LayoutDirection getLayoutDirection();

    long getSize();
}
