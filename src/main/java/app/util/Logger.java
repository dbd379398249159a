/*
 * Static logging hooks with empty bodies, so every call returns without effect.
 */
package app.util;

public abstract class Logger {
    public static void logInfo(String message) {
    }

    public static void logException(Throwable ex) {
    }

    public static void logWarning(String warning) {
    }
}
