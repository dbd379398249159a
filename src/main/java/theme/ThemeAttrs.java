package theme;

import com.wellelia.main.R;

/** Theme attribute ids the elevation overlay reads; not final, like the other holders. */
public abstract class ThemeAttrs {
    public static int overlay_enabled = R.attr.elevationOverlayEnabled;
    public static int surface_color = R.attr.elevationOverlayColor;
    public static int overlay_color = R.attr.elevationOverlayAccentColor;
    public static int background_color = R.attr.colorSurface;
}
