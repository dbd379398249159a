package app.core2;

import com.wellelia.main.R;

/**
 * Non-final: read at run time, unusable as switch case labels.
 */
public abstract class ColorResources {

    public static int colorA = 2132017163;
    public static int colorB = 2132017461;
    public static int colorC = 2132017537;
    public static int colorD = 2132017586;
    public static int dialog_theme = R.style.dialog_theme;

    // ui: list rows, custom views, preference rows
    public static int dialogAnimation = com.wellelia.main.R.style.DialogAnimation;

    // analyses: the image viewer
    public static int window_default = com.wellelia.main.R.color.window_default;
    // calendar: the day dialog
    public static int dialogTheme = R.style.dialog_theme;
    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int settings_theme = com.wellelia.main.R.style.SettingsTheme;
    public static int AppTheme = com.wellelia.main.R.style.AppTheme_NoActionBar;
}
