package sources

import apicall.ApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * Runs a backend call against the API host in use (implemented by HostSyncRepository, which moves
 * to the next stored host when a host fails). The call gets the bare host name.
 */
interface HostSyncSource {
    fun syncFlow(execute: suspend (String) -> ApiResponse): Flow<ApiResponse>
}
