package app.attribution

import app.auth.LoginResult
import app.error.ServerError
import app.network2.ApiResponse
import app.network2.AuthApi
import app.network2.HostSyncSource
import app.network2.toErrorCommonApi
import com.lorderex.auth.core.network.data.dto.AttributionSuccessDto
import kotlinx.coroutines.flow.first

class AttributionRepositoryImpl(
    private val network: AuthApi,
    private val dynamicDomain: HostSyncSource,
) : AttributionRepository {
    override suspend fun getAttribution(attributionId: String, params: Map<String, String>): LoginResult {
        // Only the first emitted response is used, and collection stops after it.
        val response = dynamicDomain.domainFlow { network.attribution(host = it, attributionId = attributionId, params = params) }.first<ApiResponse<AttributionSuccessDto>>()

        return if (response.isSuccess) {
            // A successful transport still fails unless the code is zero; the server's code and
            // message are passed on and either may be null.
            if (response.code == 0) {
                LoginResult.Success(Unit)
            } else {
                LoginResult.Failure(ServerError.ServerMessage(response.data?.code, response.data?.message))
            }
        } else {
            LoginResult.Failure(response.toErrorCommonApi())
        }
    }
}
