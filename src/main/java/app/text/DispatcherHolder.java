/*
 * Reads Dispatchers.getMain() once, at class initialization, and returns that same dispatcher on
 * every call.
 */
package app.text;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class DispatcherHolder {
    private static final CoroutineDispatcher dispatcher = Dispatchers.getMain();

    public static final CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }
}
