/*
 * Static request values passed to the analysis API: the literal "off" and a string Base64-decoded
 * on each call.
 */
package app.core;

public abstract class AppConstants
{
	public static String getOffValue()
	{
		return "off";
	}

	public static String getRequestParam() {
		return Base64Decoder.decode("YmJjZjkzMDE5MGMxZWM2Y2JkYzc4MmFlODVjOWY1NjM=");
	}
}
