package app.factory;

import app.inject.Preconditions;
import app.inject.Provider;
import app.repository.DataRepository;
import app.usecase.CollectorUseCase;

public abstract class CollectorFactory implements Provider {

    public static CollectorUseCase createCollector(DataRepository repository) {
        // Fails fast when the shared factory returns null for the collector.
        return (CollectorUseCase) Preconditions.checkNotNull(UseCaseFactory.instance.provideCollector(repository));
    }
}
