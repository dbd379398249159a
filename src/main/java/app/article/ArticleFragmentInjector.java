package app.article;

import app.events.AnalyticsSink;

/**
 * Assigns injected dependencies to an {@link ArticleFragment}.
 */
public abstract class ArticleFragmentInjector {

    /**
     * The field is package-private so this same-package helper can assign it.
     */
    public static void injectAnalytics(ArticleFragment instance, AnalyticsSink analytics) {
        instance.analytics = analytics;
    }
}
