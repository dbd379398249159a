package app.core;

import java.util.Locale;

/**
 * The app's language setting (ISO code). Written for the sign-in flow with only what it uses:
 * the chosen language, else the device's.
 */
public abstract class LanguageProvider
{
	private static volatile String language;

	public static String getLanguage()
	{
		String chosen = language;
		return chosen != null ? chosen : Locale.getDefault().getLanguage();
	}

	public static void setLanguage(String code)
	{
		language = code;
	}
}
