/*
 * Computes the color of a surface raised to a given elevation. The Context constructor reads the
 * theme once: the enabled flag, the surface, overlay and background colors, and the display
 * density. After that the instance never changes. applyOverlay changes only colors that match the
 * background color, and compositeOverlay layers the surface color over the opaque base. The
 * strength of that layer grows logarithmically with elevation, and the method may add a faint tint
 * before it restores the base's original alpha.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

import theme.ThemeAttrs;

public class ElevationOverlay {
    /**
     * This is the alpha of the extra tint; 5.1 rounds to 5 out of 255.
     */
    private static final int OVERLAY_OFFSET =
        (int) Math.round(5.1);

    private final boolean enabled;

    private final int surfaceColor;

    private final int overlayColor;

    private final int backgroundColor;

    private final float displayDensity;

    public ElevationOverlay(Context context) {
        this(
            MaterialAttributes.resolveBoolean(context, ThemeAttrs.overlay_enabled, false),
            MaterialColors.getColor(context, ThemeAttrs.surface_color, 0),
            MaterialColors.getColor(context, ThemeAttrs.overlay_color, 0),
            MaterialColors.getColor(context, ThemeAttrs.background_color, 0),
            context.getResources().getDisplayMetrics().density);
    }

    /**
     * Alpha is forced to 255 before the comparison with backgroundColor, so a translucent version
     * of that color also matches.
     */
    private boolean isSurfaceColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == backgroundColor;
    }

    /**
     * Elevation is divided by density first. For example, an elevation equal to the density gives
     * (4.5 × ln 2 + 2) / 100 ≈ 0.051. Zero or negative elevation or density returns 0.
     */
    public float calculateOverlayAlpha(float elevation) {
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }

        float overlayAlphaFraction =
            (4.5f * (float) Math.log1p(elevation / displayDensity) + 2) / 100.0f;
        return Math.min(overlayAlphaFraction, 1);
    }

    public int compositeOverlay(int backgroundColor, float elevation) {
        float overlayAlphaFraction = calculateOverlayAlpha(elevation);

        final int backgroundAlpha = Color.alpha(backgroundColor);
        final int compositeBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);

        int finalColor =
            MaterialColors.layer(
                compositeBackgroundColor,
                surfaceColor,
                overlayAlphaFraction);

        // The tint is added only when some overlay is applied and an overlay color was resolved; 0
        // is also the fallback value when the theme attribute is missing.
        if (overlayAlphaFraction > 0 && overlayColor != 0) {
            int tint = ColorUtils.setAlphaComponent(overlayColor, OVERLAY_OFFSET);
            finalColor = MaterialColors.layer(finalColor, tint);
        }

        // The layers are composited on an opaque base, and the caller's original alpha is put back
        // only at the end.
        return ColorUtils.setAlphaComponent(finalColor, backgroundAlpha);
    }

    public int applyOverlay(int color, float elevation) {
        return enabled && isSurfaceColor(color) ? compositeOverlay(color, elevation) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ElevationOverlay(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int backgroundColor,
            float displayDensity) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.displayDensity = displayDensity;
    }
}
