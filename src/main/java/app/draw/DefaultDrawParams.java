/*
 * Supplies one shared, fixed set of draw parameters: density and font scale of 1.0, left-to-right
 * layout and Size.Companion's default size, all built once in the static initializer.
 */
package app.draw;

import ui.math.Size;
import ui.unit.Density;
import ui.unit.DensityFactory;
import ui.unit.LayoutDirection;

/**
 * The private constructor leaves INSTANCE as the only object, and DelegatingDensity starts with it
 * before any setParams call.
 */
final class DefaultDrawParams implements DrawParams {
    private static final Density density;
    private static final LayoutDirection layoutDirection;
    private static final long size;
    public static final DefaultDrawParams INSTANCE = new DefaultDrawParams();

    static {
        size = Size.Companion.getDefault();
        layoutDirection = LayoutDirection.Ltr;
        density = DensityFactory.create(1.0f, 1.0f);
    }

    @Override
    public Density getDensity() {
        return density;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override
    public long getSize() {
        return size;
    }

    private DefaultDrawParams() {
    }
}
