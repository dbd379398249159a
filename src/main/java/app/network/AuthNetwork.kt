package app.network

import apicall.ApiResponse
import app.error.ServerError
import app.model.AuthCredentials
import app.network2.AuthApi
import app.network2.toErrorCommonApi
import app.result.LoginResult
import app.result.LoginSource
import app.session.CheckTokenSuccess
import app.session.ScreenStub
import app.session2.SessionData
import com.lorderex.auth.core.network.data.dto.CheckTokenSuccessDto
import com.lorderex.auth.core.network.data.dto.LoginSuccessDto
import com.lorderex.auth.core.network.data.dto.PasswordResetSuccessDto
import com.lorderex.auth.core.network.data.dto.PasswordSetSuccessDto
import com.lorderex.auth.core.network.data.dto.RegistrationSuccessDto
import kotlinx.coroutines.flow.first
import sources.HostSyncSource

/**
 * The auth repository between the use cases and AuthApi: runs each call on the API host in use
 * through [dynamicDomain] (HostSyncRepository moves to the next stored host when one fails) and
 * turns each ApiResponse into a LoginSource. A body whose code is not 0 and an error body are server
 * messages; a refused call without one maps by its HTTP status; no response is NO_INTERNET.
 */
class AuthNetwork(
    private val api: AuthApi,
    private val dynamicDomain: HostSyncSource,
) {
    /** The first response of the call on the host in use. */
    private suspend fun call(execute: suspend (String) -> ApiResponse): ApiResponse =
        dynamicDomain.syncFlow(execute).first()

    /** E-mail login; a two-factor code goes with the second attempt. */
    suspend fun login(
        token: String,
        email: String,
        password: String,
        twoFactorCode: String?,
        lang: String?,
        params: Map<String, String>,
    ): LoginSource =
        call { api.login(it, token, email, password, twoFactorCode.orEmpty(), lang.orEmpty(), params) }.toCredentials()

    /** Google login with the id token Google gave for the account. */
    suspend fun login(rToken: String, password: String, lang: String, extraParams: Map<String, String>): LoginSource =
        call { api.loginWithSocialApp(it, rToken, GOOGLE_APP_ID, password, lang, extraParams) }.toCredentials()

    /** Registration of a new account. */
    suspend fun authenticate(
        captchaToken: String,
        login: String,
        password: String,
        promoCode: String,
        lang: String,
        params: Map<String, String>,
    ): LoginSource =
        call { api.register(it, captchaToken, login, password, promoCode, lang, params) }.toCredentials()

    /** Recovery step 1: asks the server to mail a reset key. */
    suspend fun postPasswordReset(token: String, email: String, lang: String, params: Map<String, String>): LoginSource =
        call { api.requestPasswordReset(it, token, email, lang, params) }.toResult()

    /** Recovery step 2: the mailed key and the new password. */
    suspend fun postPasswordResetEmail(
        token: String,
        email: String,
        key: String,
        password: String,
        lang: String,
        params: Map<String, String>,
    ): LoginSource =
        call { api.setNewPassword(it, token, email, key, password, lang, params) }.toResult()

    /** The access check of a stored session. */
    suspend fun loadAccount(url: String, token: String, lang: String): LoginSource {
        val response = api.checkToken(url, token, lang, null)
        val dto = response.data as? CheckTokenSuccessDto ?: return LoginSource.Failure(response.toFailure())
        val session = SessionData(
            nodeUrl = dto.nodeUrl.orEmpty(),
            nodePath = dto.nodePath.orEmpty(),
            avatar = dto.avatar.orEmpty(),
            firstName = dto.firstName.orEmpty(),
            lastName = dto.lastName.orEmpty(),
            userLevel = dto.userLevel ?: 0,
            chatRole = dto.chatRole ?: 0,
            baseUrl = dto.baseUrl.orEmpty(),
            userLang = dto.userLang.orEmpty(),
        )
        val stub = dto.title?.let {
            ScreenStub(true, it, dto.message.orEmpty(), dto.buttonTitle.orEmpty(), dto.buttonAction.orEmpty())
        }
        return LoginSource.Success(CheckTokenSuccess(session, stub))
    }

    private fun ApiResponse.toCredentials(): LoginSource {
        val (code, message) = bodyCode() ?: return LoginSource.Failure(toFailure())
        if (code != 0) return LoginSource.Failure(ServerError.ServerMessage(code, message))
        return when (val body = data) {
            is LoginSuccessDto -> LoginSource.Success(
                AuthCredentials(body.token.orEmpty(), body.uid.orEmpty(), body.secret.orEmpty(), body.googleTwoFa == true)
            )
            is RegistrationSuccessDto -> LoginSource.Success(
                AuthCredentials(body.token.orEmpty(), body.uid.orEmpty(), body.secret.orEmpty())
            )
            else -> LoginSource.Failure(ServerError.ErrorKind.UNKNOWN)
        }
    }

    private fun ApiResponse.toResult(): LoginSource {
        val (code, message) = bodyCode() ?: return LoginSource.Failure(toFailure())
        return if (code == 0) LoginSource.Success(Unit) else LoginSource.Failure(ServerError.ServerMessage(code, message))
    }

    private fun ApiResponse.bodyCode(): Pair<Int, String?>? = when (val body = data) {
        is LoginSuccessDto -> (body.code ?: 0) to body.message
        is RegistrationSuccessDto -> (body.code ?: 0) to body.message
        is PasswordResetSuccessDto -> (body.code ?: 0) to body.message
        is PasswordSetSuccessDto -> (body.code ?: 0) to body.message
        else -> null
    }

    private fun ApiResponse.toFailure(): LoginResult = toErrorCommonApi()

    private companion object {
        /** The provider number the login_social_app call sends for Google. */
        const val GOOGLE_APP_ID = 1
    }
}
