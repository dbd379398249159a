package sources

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import v2.HostController

/**
 * The API domain list from the remote settings: what HostController hands to the callbacks
 * registered here, or an empty list when the settings can't be read (HostSyncRepository then keeps
 * its stored hosts).
 */
class DomainSourcesImpl(private val remoteConfig: HostController) : DomainSources {
    override fun observe(): Flow<List<String>> = callbackFlow {
        remoteConfig.registerCallbacks(
            { domains: List<String> -> trySend(domains) },
            { trySend(emptyList()) },
        )
        awaitClose()
    }
}
