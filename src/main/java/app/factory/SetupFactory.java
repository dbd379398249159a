/*
 * Creates an AnalyticsLogOnceLoginAvailableUseCase from an AnalyticsSink by delegating to the
 * shared UseCaseFactory, and throws from checkNotNull instead of returning null.
 */
package app.factory;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.events.AnalyticsSink;
import analytics.AnalyticsLogOnceLoginAvailableUseCase;

public abstract class SetupFactory implements Provider {

    public static AnalyticsLogOnceLoginAvailableUseCase createSetup(AnalyticsSink repository) {
        return (AnalyticsLogOnceLoginAvailableUseCase) Preconditions.checkNotNull(UseCaseFactory.INSTANCE.createUseCase3(repository));
    }
}
