/*
 * Holds the string resource ids of the second recovery step's screen as static ints, so code reads
 * them by field name rather than from R. The fields are not final.
 */
package app.component;

import com.wellelia.main.R;

/** Recovery step 2's texts. */
public abstract class StringResources
{
	public static int title = R.string.recovery_second_step_title;
	public static int description = R.string.recovery_second_step_description;
	public static int codeLabel = R.string.recovery_second_step_code;
	public static int passwordLabel = R.string.recovery_second_step_password;
	public static int buttonText = R.string.recovery_second_step_button;
	public static int resend = R.string.recovery_second_step_resend;
	public static int hint = R.string.recovery_second_step_hint;
	public static int backLink = R.string.recovery_second_step_back;
}
