/*
 * A CancellationException whose fillInStackTrace sets an empty trace and returns itself without
 * calling super, so no stack is captured. The class is abstract, so only subclasses are thrown.
 */
package app.util.functional;

import java.util.concurrent.CancellationException;

public abstract class StacklessCancellationException extends CancellationException {
    public StacklessCancellationException(String cause) {
        super(cause);
    }

    @Override // java.util.concurrent.CancellationException, java.lang.Throwable
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
