package app.factory;

import app.inject.Preconditions;
import app.inject.Provider;
import app.repository.DataRepository;
import app.usecase.MetricsUseCase;

public abstract class MetricsFactory implements Provider {

    public static MetricsUseCase createMetrics(DataRepository repository) {
        // Rejects a null use case from the shared factory at creation time.
        return (MetricsUseCase) Preconditions.checkNotNull(UseCaseFactory.instance.provideMetrics(repository));
    }
}
