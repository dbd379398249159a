package app.resources2;

/** The intro screen's channel logos. */
public abstract class LogoResources
{
	public static int center_logo_messenger = R.drawable.center_logo_messenger;
}
