/*
 * Wraps an AnalyticsSink in a GetAttributionParamsUseCase through the shared UseCaseFactory;
 * checkNotNull throws a NullPointerException if the factory returns null.
 */
package app.factory;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.events.AnalyticsSink;
import analytics.GetAttributionParamsUseCase;

public abstract class CollectorFactory implements Provider {

    public static GetAttributionParamsUseCase createCollector(AnalyticsSink repository) {
        return (GetAttributionParamsUseCase) Preconditions.checkNotNull(UseCaseFactory.INSTANCE.createUseCase1(repository));
    }
}
