/*
 * Assigns the given analytics sink to the fragment's package-private analytics field.
 */
package app.strategies;

import app.events.AnalyticsSink;

public abstract class ArticleFragmentInjector {
  public static void injectAnalytics(StrategyArticleFragment fragment, AnalyticsSink analytics) {
    fragment.analytics = analytics;
  }
}
