package app.res;

/**
 * String ids the code reads (holder rule: ids from the generated R).
 */
public abstract class Strings {
    public static int error_access_denied = com.wellelia.main.R.string.video_error_access_denied;
    public static int error_connection = com.wellelia.main.R.string.video_error_connection;
    public static int error_loading = com.wellelia.main.R.string.video_error_loading;
    public static int error_timeout = com.wellelia.main.R.string.video_error_timeout;
}
