package app.core2;

/**
 * Animation ids the code reads (holder rule: ids from the generated R).
 */
public abstract class AnimationIds {
    public static int enterAnim = com.wellelia.main.R.anim.auth_home_enter;
    public static int exitAnim = com.wellelia.main.R.anim.auth_exit;
}
