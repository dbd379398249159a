/*
 * Static fields holding the string ids of the sign-in flow's messages. Code that turns errors into
 * AuthError.Resource values reads them here.
 */
package resources;

/** The sign-in flow's message ids (login and server errors). */
public abstract class StringResources
{
	public static int emailAndPasswordInvalid = R.string.auth_error_email_and_password_invalid;
	/**
	 * Recovery step 1 shows this message when the trimmed e-mail fails validation.
	 */
	public static int emailInvalid = R.string.auth_error_email_invalid;
	public static int passwordTooShort = R.string.auth_error_password_too_short;
	public static int passwordTooLong = R.string.auth_error_password_too_long;
	public static int errorUnknown = R.string.auth_error_unknown;
	public static int errorBadRequest = R.string.auth_error_bad_request;
	public static int errorNoAccess = R.string.auth_error_no_access;
	public static int errorForbidden = R.string.auth_error_forbidden;
	public static int errorTimeout = R.string.auth_error_timeout;
	public static int errorRequestsLimit = R.string.auth_error_requests_limit;
	public static int errorNoInternet = R.string.auth_error_no_internet;
	public static int errorUserBanned = R.string.auth_error_user_banned;
	/**
	 * ErrorSource.toAuthError picks this for CLIENT and the next one for TOKEN.
	 */
	public static int errorRecaptchaClient = R.string.auth_error_recaptcha_client;
	public static int errorRecaptchaToken = R.string.auth_error_recaptcha_token;
	public static int codeInvalid = R.string.auth_error_code_invalid;
	public static int favoritesEmpty = R.string.favorites_empty;
}
