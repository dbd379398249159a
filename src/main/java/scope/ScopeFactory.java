/*
 * Creates a coroutine scope on the immediate main dispatcher, or on an empty context when no main
 * dispatcher is available. Each scope gets its own SupervisorJob, so a failing child does not
 * cancel its siblings or the scope.
 */
package scope;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.NotImplementedError;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class ScopeFactory {
    public static final CoroutineScope newScope() {
        CoroutineContext mainContext;
        try {
            mainContext = Dispatchers.getMain().getImmediate();
        } catch (NotImplementedError | IllegalStateException e) {
            // No main dispatcher available, fall back to an empty context
            mainContext = EmptyCoroutineContext.INSTANCE;
        }

        return CoroutineScopeKt.CoroutineScope(mainContext.plus(SupervisorKt.SupervisorJob(null)));
    }
}
