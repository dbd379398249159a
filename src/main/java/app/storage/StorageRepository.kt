package app.storage

import android.content.Context
import storage.CacheStore
import userdata.UserDataCleaner

/** The component module's name for the user-data repository. */
typealias StorageRepository = app.data.Repository

/** Clears the user's cached data through the app's UserDataCleaner. */
class StorageRepositoryImpl(context: Context) : StorageRepository {
    private val cleaner = UserDataCleaner(CacheStore(context))

    override suspend fun execute() = cleaner.clear()
}
