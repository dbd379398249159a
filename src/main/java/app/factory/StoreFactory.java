/*
 * Delegates to UseCaseFactory's shared instance to build an AnalyticsLogOnceSuccessfulLoginUseCase
 * around an AnalyticsSink; checkNotNull ensures the caller never receives null.
 */
package app.factory;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.events.AnalyticsSink;
import analytics.AnalyticsLogOnceSuccessfulLoginUseCase;

public abstract class StoreFactory implements Provider {

    public static AnalyticsLogOnceSuccessfulLoginUseCase createStore(AnalyticsSink repository) {
        return (AnalyticsLogOnceSuccessfulLoginUseCase) Preconditions.checkNotNull(UseCaseFactory.INSTANCE.createUseCase4(repository));
    }
}
