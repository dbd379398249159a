/*
 * Keeps the timezone offset string in a static cache backed by the TIMEZONE_VALUE preference,
 * falling back to the device offset when nothing has been saved. Both setters update the cache and
 * the preference together so they stay the same.
 */
package app.core;

import app.util.AppUtils;
import app.util.Prefs;

public abstract class TimezoneHelper
{
	private static String cachedTimezone;

	public static String getTimezone()
	{
		if (cachedTimezone == null)
			cachedTimezone = Prefs.getString("TIMEZONE_VALUE", AppUtils.getTimeZoneOffset());
		return cachedTimezone;
	}

	public static int getTimezoneInt()
	{
		// Throws NumberFormatException when the stored string is not a plain integer.
		return Integer.parseInt(getTimezone());
	}

	public static void saveDefaultTimezone()
	{
		cachedTimezone = AppUtils.getTimeZoneOffset();
		Prefs.putString("TIMEZONE_VALUE", cachedTimezone);
	}

	public static void setTimezone(String timezone)
	{
		cachedTimezone = timezone;
		Prefs.putString("TIMEZONE_VALUE", cachedTimezone);
	}
}
