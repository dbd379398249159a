package app.factory;

import app.inject.Preconditions;
import app.inject.Provider;
import app.repository.DataRepository;
import app.usecase.StoreUseCase;

public abstract class StoreFactory implements Provider {

    public static StoreUseCase createStore(DataRepository repository) {
        // Rejects a null use case from the shared factory at creation time.
        return (StoreUseCase) Preconditions.checkNotNull(UseCaseFactory.instance.provideStore(repository));
    }
}
