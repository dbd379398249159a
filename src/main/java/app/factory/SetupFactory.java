package app.factory;

import app.inject.Preconditions;
import app.inject.Provider;
import app.repository.DataRepository;
import app.usecase.SetupUseCase;

public abstract class SetupFactory implements Provider {

    public static SetupUseCase createSetup(DataRepository repository) {
        // Rejects a null use case from the shared factory at creation time.
        return (SetupUseCase) Preconditions.checkNotNull(UseCaseFactory.instance.provideSetup(repository));
    }
}
