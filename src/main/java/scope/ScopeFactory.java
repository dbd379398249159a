package scope;

import coroutines.DispatcherRegistry;
import coroutines.JobFactory;

import errors.UnavailableError;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class ScopeFactory {
    public static final Scope newScope() {
        CoroutineContext mainContext;
        try {
            // If no main dispatcher can be resolved, the scope is built on an empty context
            // instead of failing.
            mainContext = DispatcherRegistry.getMain().getImmediate();
        } catch (UnavailableError | IllegalStateException e) {
            // No main dispatcher available, fall back to an empty context
            mainContext = EmptyCoroutineContext.INSTANCE;
        }

        return new Scope(mainContext.plus(JobFactory.newJob(null, 1, null)));
    }
}
