/*
 * Produces an AnalyticsLogScreenUseCase for the given AnalyticsSink through UseCaseFactory's
 * shared instance; a null result fails checkNotNull.
 */
package app.factory;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.events.AnalyticsSink;
import analytics.AnalyticsLogScreenUseCase;

public abstract class MetricsFactory implements Provider {

    public static AnalyticsLogScreenUseCase createMetrics(AnalyticsSink repository) {
        return (AnalyticsLogScreenUseCase) Preconditions.checkNotNull(UseCaseFactory.INSTANCE.createUseCase2(repository));
    }
}
