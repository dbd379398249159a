package app.res;

/**
 * Layout ids the video screen reads (holder rule: ids from the generated R).
 */
public abstract class Layouts {
    public static int fragment_video_info = com.wellelia.main.R.layout.fragment_video_info;
    public static int timeline_item = com.wellelia.main.R.layout.timeline_item;
}
