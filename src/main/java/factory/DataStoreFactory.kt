/*
 * Builds the cache and remote store implementations behind their interfaces; each call creates a
 * new instance from the given context.
 */
package factory

import android.content.Context
import storeimpl.CacheStoreImpl
import storeimpl.RemoteStoreImpl
import store.CacheStore
import store.RemoteStore

object DataStoreFactory {
    fun createCacheStore(context: Context): CacheStore {
        return CacheStoreImpl(context)
    }

    fun createRemoteStore(context: Context): RemoteStore {
        return RemoteStoreImpl(context)
    }
}
