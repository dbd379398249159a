package app.resources;

/**
 * Layout ids the code reads (holder rule: ids from the generated R).
 */
public abstract class LayoutResources
{
	public static int fragmentArticle = R.layout.fragment_article;
	public static int articleContent = R.layout.article_content;
}
