package app.resources2;

/** The intro screen's layout switches. */
public abstract class BoolResources
{
	public static int is_tablet = R.bool.is_tablet;
}
