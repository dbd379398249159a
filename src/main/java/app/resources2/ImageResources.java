/*
 * Mutable static drawable ids read from R: one logo per intro channel, plus a background for the
 * messenger logo.
 */
package app.resources2;

/** The intro screen's channel pictures. */
public abstract class ImageResources
{
	public static int center_logo_analytics = R.drawable.center_logo_analytics;
	public static int center_logo_signals = R.drawable.center_logo_signals;
	public static int center_logo_strategies = R.drawable.center_logo_strategies;
	public static int center_logo_messenger_background = R.drawable.center_logo_messenger_background;
}
