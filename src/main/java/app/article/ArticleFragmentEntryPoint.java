/*
 * Lets the generated component inject an ArticleFragment's dependencies.
 */
package app.article;

public interface ArticleFragmentEntryPoint {

    void inject(ArticleFragment articleFragment);
}
