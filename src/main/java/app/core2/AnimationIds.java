package app.core2;

/**
 * Animation ids the code reads (holder rule: ids from the generated R).
 */
public abstract class AnimationIds {

    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int enter = com.wellelia.main.R.anim.settings_enter;
    public static int exit = com.wellelia.main.R.anim.settings_exit;
    public static int pop_enter = com.wellelia.main.R.anim.settings_pop_enter;
    public static int pop_exit = com.wellelia.main.R.anim.settings_pop_exit;
    public static int popEnter = com.wellelia.main.R.anim.settings_pop_enter;
    public static int popExit = com.wellelia.main.R.anim.settings_pop_exit;
    public static int e = com.wellelia.main.R.anim.settings_enter;
    public static int f = com.wellelia.main.R.anim.settings_exit;
    public static int a = com.wellelia.main.R.anim.settings_pop_enter;
    public static int b = com.wellelia.main.R.anim.settings_pop_exit;
}
