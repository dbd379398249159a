/*
 * Sends an attribution request through the host sync source and maps the first response to a
 * LoginSource result.
 */
package app.attribution

import app.result.LoginSource as LoginResult
import app.error.ServerError
import app.network2.AuthApi
import sources.HostSyncSource
import app.network2.toErrorCommonApi
import com.lorderex.auth.core.network.data.dto.AttributionSuccessDto
import kotlinx.coroutines.flow.first

class AttributionRepositoryImpl(
    private val network: AuthApi,
    private val dynamicDomain: HostSyncSource,
) : AttributionRepository {
    override suspend fun getAttribution(attributionId: String, params: Map<String, String>): LoginResult {
        // Only the first emission is awaited; syncFlow's lambda argument is passed as
        // sendAttribution's first parameter.
        val response = dynamicDomain.syncFlow { network.sendAttribution(it, attributionId, params) }.first()

        return if (response.isSuccess) {
            val body = response.data as? AttributionSuccessDto
            // A body that is not AttributionSuccessDto casts to null, so the result is a failure
            // with null code and message.
            if (body?.code == 0) {
                LoginResult.Success(Unit)
            } else {
                LoginResult.Failure(ServerError.ServerMessage(body?.code, body?.message))
            }
        } else {
            LoginResult.Failure(response.toErrorCommonApi())
        }
    }
}
