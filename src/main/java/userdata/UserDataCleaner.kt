/*
 * Clears the cache store, then logs a cleared marker through the shared error reporter.
 */
package userdata

import logging.ErrorReporter
import storage.CacheStore

class UserDataCleaner(
    private val preferences: CacheStore,
) {
    suspend fun clear() {
        preferences.clear()
        ErrorReporter.instance.log("[USER_DATA] cleared")
    }
}
