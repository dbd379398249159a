package app.draw;

import ui.unit.Density;
import ui.unit.LayoutDirection;

/**
 * Values a DelegatingDensity reads when it resolves units, direction and size.
 */
public interface DrawParams {
    Density getDensity();

    LayoutDirection getLayoutDirection();

    long getSize();
}
