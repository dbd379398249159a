package app.res;

/**
 * Colour ids the video screen reads (holder rule: ids from the generated R).
 */
public abstract class Colors {
    public static int default_background = com.wellelia.main.R.color.video_default_background;
}
