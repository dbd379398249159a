package app.component;

import app.data.Repository;
import app.domain.RepositoryUseCase;

public abstract class FragmentComponents implements r9.d_2 {

    /**
     * Provides the use case built on top of the given repository; the result is checked for null.
     *
     * @param activityComponent the repository the use case works with
     */
    public static RepositoryUseCase get(Repository activityComponent) {
        // This method keeps no reference to the use case and asks the factory again on every call.
        return r9.c_2.c(UseCaseFactory.INSTANCE.createUseCase(activityComponent));
    }
}
