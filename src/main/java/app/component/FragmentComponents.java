package app.component;

import app.data.Repository;
import app.domain.RepositoryUseCase;

public abstract class FragmentComponents implements dagger.internal.Factory {

    /**
     * Provides the use case built on top of the given repository; the result is checked for null.
     *
     * @param activityComponent the repository the use case works with
     */
    public static RepositoryUseCase get(Repository activityComponent) {
        // This method keeps no reference to the use case and asks the factory again on every call.
        return dagger.internal.Preconditions.checkNotNullFromProvides(UseCaseFactory.INSTANCE.createUseCase(activityComponent));
    }
}
