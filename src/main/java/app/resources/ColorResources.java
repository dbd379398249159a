package app.resources;

/**
 * Colour ids the code reads (holder rule: ids from the generated R).
 */
public abstract class ColorResources
{
	public static int articleText = R.color.article_text;
	public static int imageBackground = R.color.image_background;
}
