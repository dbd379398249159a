package app.component

import android.content.Context
import app.storage.StorageRepository
import app.storage.StorageRepositoryImpl

/**
 * Factory for creating storage repository instances.
 */
object StorageRepositoryFactory {
    
    /**
     * Creates a [StorageRepository] instance.
     * @param context Context passed to the implementation
     * @return StorageRepository implementation
     */
    fun createRepository(context: Context): StorageRepository {
        // Every call builds a new instance, so callers that need one shared repository must keep
        // it.
        return StorageRepositoryImpl(context)
    }
}
