/*
 * Returns whatever AppContext.INSTANCE currently holds.
 */
package app.util.functional;

public abstract class DefaultContexts {
    public static final AppContext getDefaultContext() {
        return AppContext.INSTANCE.get();
    }
}
