package storage

import android.content.Context

/** The signed-in user's cached data, kept apart from the app's settings; wiped on sign-out. */
class CacheStore(context: Context) {
    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val NAME = "user_data"
    }
}
