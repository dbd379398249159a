/*
 * Builds a read-only property delegate that lazily supplies a preferences DataStore for a Context.
 * It fills in defaults for corruption handling, migrations and the coroutine scope, then hands
 * everything to PreferenceStoreProvider.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty

object PreferenceStoreDelegates {
    object EmptyMigrations {
        fun produceEmptyList(context: Context): List<DataMigration<Preferences>> = emptyList()
    }

    /**
     * Default arguments are evaluated on each call, so every call that omits scope gets its own IO
     * scope. SupervisorJob keeps one failed child from cancelling the others.
     */
    fun create(
        name: String,
        serializer: ReplaceFileCorruptionHandler<Preferences>? = null,
        produceMigrations: (Context) -> List<DataMigration<Preferences>> = EmptyMigrations::produceEmptyList,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    ): ReadOnlyProperty<Context, DataStore<Preferences>> = PreferenceStoreProvider(
        name = name,
        serializer = serializer,
        produceMigrations = produceMigrations,
        scope = scope,
    )
}
