/*
 * Static int fields, each copied from com.wellelia.main.R's id table when the class first loads,
 * so the video screen finds its views in one place. The fields are public and not final, so any
 * code can reassign one, and every later lookup then uses the new value.
 */
package app.res;

/**
 * View ids the video screen reads (holder rule: ids from the generated R).
 */
public abstract class Ids {
    /**
     * Each field names its R entry directly, so removing or renaming that id in the layouts stops
     * this class from compiling.
     */
    public static int content_layout = com.wellelia.main.R.id.content_layout;
    public static int content_scroll = com.wellelia.main.R.id.content_scroll;
    public static int date_text = com.wellelia.main.R.id.date_text;
    public static int description_text = com.wellelia.main.R.id.description_text;
    public static int error_layout = com.wellelia.main.R.id.error_layout;
    public static int error_text = com.wellelia.main.R.id.error_text;
    public static int fullscreen_container = com.wellelia.main.R.id.fullscreen_container;
    public static int line_bottom = com.wellelia.main.R.id.line_bottom;
    public static int line_top = com.wellelia.main.R.id.line_top;
    public static int loading_layout = com.wellelia.main.R.id.loading_layout;
    public static int progress_bar = com.wellelia.main.R.id.progress_bar;
    public static int retry_button = com.wellelia.main.R.id.retry_button;
    public static int time_text = com.wellelia.main.R.id.time_text;
    public static int timeline_container = com.wellelia.main.R.id.timeline_container;
    public static int title_text = com.wellelia.main.R.id.title_text;
    public static int youtube_player_view = com.wellelia.main.R.id.youtube_player_view;
}
