package app.core2;

/**
 * Animation ids the code reads (holder rule: ids from the generated R).
 */
public abstract class AnimationIds {
    public static int fragment_enter = com.wellelia.main.R.anim.fragment_enter;
    public static int fragment_exit = com.wellelia.main.R.anim.fragment_exit;
}
