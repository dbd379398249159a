/*
 * Mutable static string ids read from R: four point at auth_error messages, and loadErrorText
 * points at the article render error.
 */
package app.resources;

/** The registration form's message ids. */
public abstract class StringResources
{
	public static int INVALID_INPUT = R.string.auth_error_invalid_input;
	public static int INVALID_EMAIL = R.string.auth_error_email_invalid;
	public static int PASSWORD_TOO_SHORT = R.string.auth_error_password_too_short;
	public static int PASSWORD_TOO_LONG = R.string.auth_error_password_too_long;
	public static int loadErrorText = R.string.article_render_error;
}
