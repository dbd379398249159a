package logging

import android.util.Log

/**
 * The app's error and breadcrumb log. Reports and messages go to the platform log under one tag;
 * callers reach it as `ErrorReporter.instance` or through the companion's shortcuts.
 */
class ErrorReporter private constructor() {

    fun report(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "ErrorReporter"

        @JvmStatic
        val instance: ErrorReporter = ErrorReporter()

        fun report(throwable: Throwable) = instance.report(throwable)

        @JvmStatic
        fun logException(throwable: Throwable) = instance.report(throwable)

        fun report(message: String) = instance.log(message)

        fun log(message: String) = instance.log(message)
    }
}
