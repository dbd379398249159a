/*
 * Sends authentication requests (attribution, registration, login, social login, password reset,
 * new password and token check) through the AuthApi2 service, building each URL from the base URL
 * the caller passes. Every call except attribution adds the parameters stored by addParams for its
 * RequestType to the caller's own, so addParams must run before a request for its values to be
 * sent. Each call runs through ApiCallExecutor with the error DTO class for its endpoint. Any
 * Exception is reported to ErrorReporter and becomes a default ApiResponse instead of propagating.
 */
package app.network2

import apicall.ApiCallExecutor
import apicall.ApiResponse
import com.squareup.moshi.Moshi
import com.lorderex.auth.core.network.data.dto.AttributionErrorDto
import com.lorderex.auth.core.network.data.dto.CheckTokenErrorDto
import com.lorderex.auth.core.network.data.dto.LoginErrorDto
import com.lorderex.auth.core.network.data.dto.PasswordResetErrorDto
import com.lorderex.auth.core.network.data.dto.PasswordSetErrorDto
import com.lorderex.auth.core.network.data.dto.RegistrationErrorDto
import logging.ErrorReporter
import request.RequestType
import url.UrlBuilder

class AuthApiClient(
    private val service: AuthApi2,
    private val moshi: Moshi,
) : AuthApi {
    /**
     * Extra parameters for each request type, filled by addParams and read when a request is made.
     * They last as long as this client, so stored values go out with every later request of that
     * type.
     */
    private val paramsByType = mutableMapOf<RequestType, Map<String, String>>()

    companion object {}

    override suspend fun sendAttribution(url: String, appId: String, params: Map<String, String>): ApiResponse {
        return try {
            // Attribution sends only the caller's params. Nothing stored by addParams is added
            // here.
            ApiCallExecutor(moshi).execute(AttributionErrorDto::class.java) {
                service.requestAttribution(
                    UrlBuilder.build(url, "api/webview/attribution"),
                    appId,
                    params,
                )
            }
        } catch (e: Exception) {
            // Callers get a default-constructed ApiResponse rather than an exception, so a failure
            // and an empty result reach them the same way.
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override suspend fun register(
        url: String,
        appId: String,
        mail: String,
        detect: String,
        userToken: String,
        username: String?,
        params: Map<String, String>?
    ): ApiResponse {
        return try {
            val requestUrl = UrlBuilder.build(url, "api/webview/register")
            // Map plus lets the right side win on duplicate keys, so stored values override the
            // caller's. For example, params {src=a} with stored {src=b, v=1} sends {src=b, v=1}. A
            // null params counts as an empty map.
            val mergedParams = (params ?: mapOf()) + (paramsByType[RequestType.REGISTER] ?: mapOf())
            ApiCallExecutor(moshi).execute(RegistrationErrorDto::class.java) {
                // A null username is sent as an empty string.
                service.register(
                    requestUrl,
                    appId,
                    mail,
                    detect,
                    userToken,
                    username.orEmpty(),
                    mergedParams,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override suspend fun login(
        url: String,
        appId: String,
        phone: String,
        ip: String,
        userToken: String,
        password: String,
        params: Map<String, String>?
    ): ApiResponse {
        return try {
            val requestUrl = UrlBuilder.build(url, "api/webview/login")
            val mergedParams = (params ?: mapOf()) + (paramsByType[RequestType.LOGIN] ?: mapOf())
            ApiCallExecutor(moshi).execute(LoginErrorDto::class.java) {
                service.login(
                    requestUrl,
                    appId,
                    phone,
                    ip,
                    userToken,
                    password,
                    mergedParams,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override suspend fun requestPasswordReset(
        url: String,
        appId: String,
        ip: String,
        userInfo: String,
        params: Map<String, String>?
    ): ApiResponse {
        return try {
            // Uses the PASSWORD_RESET set, which is kept apart from the SET_NEW_PASSWORD set used
            // by setNewPassword.
            val requestUrl = UrlBuilder.build(url, "api/webview/password_reset")
            val mergedParams = (params ?: mapOf()) + (paramsByType[RequestType.PASSWORD_RESET] ?: mapOf())
            ApiCallExecutor(moshi).execute(PasswordResetErrorDto::class.java) {
                service.resetPassword(
                    requestUrl,
                    appId,
                    ip,
                    userInfo,
                    mergedParams,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override suspend fun checkToken(
        url: String,
        appId: String,
        ip: String,
        params: Map<String, String>?
    ): ApiResponse {
        return try {
            // This is the only path under api/mobile; the other calls use api/webview.
            val requestUrl = UrlBuilder.build(url, "api/mobile/check_token")
            val mergedParams = (params ?: mapOf()) + (paramsByType[RequestType.CHECK_TOKEN] ?: mapOf())
            ApiCallExecutor(moshi).execute(CheckTokenErrorDto::class.java) {
                service.checkToken(
                    requestUrl,
                    appId,
                    ip,
                    mergedParams,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override suspend fun setNewPassword(
        url: String,
        appId: String,
        password: String,
        passwordConfirm: String,
        ip: String,
        userToken: String,
        params: Map<String, String>?
    ): ApiResponse {
        return try {
            val requestUrl = UrlBuilder.build(url, "api/webview/set_new_password")
            // password and passwordConfirm are passed on unchanged. No comparison between them
            // happens here.
            val mergedParams = (params ?: mapOf()) + (paramsByType[RequestType.SET_NEW_PASSWORD] ?: mapOf())
            ApiCallExecutor(moshi).execute(PasswordSetErrorDto::class.java) {
                service.setPassword(
                    requestUrl,
                    appId,
                    password,
                    passwordConfirm,
                    ip,
                    userToken,
                    mergedParams,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override suspend fun loginWithSocialApp(
        url: String,
        appId: String,
        provider: Int,
        idToken: String,
        ip: String,
        params: Map<String, String>?
    ): ApiResponse {
        return try {
            val requestUrl = UrlBuilder.build(url, "api/webview/login_social_app")
            // Social login reuses the LOGIN parameter set, so parameters added for LOGIN go out
            // with both login and this call.
            val mergedParams = (params ?: mapOf()) + (paramsByType[RequestType.LOGIN] ?: mapOf())
            ApiCallExecutor(moshi).execute(LoginErrorDto::class.java) {
                service.loginWithProvider(
                    requestUrl,
                    appId,
                    provider,
                    idToken,
                    "google", // provider name sent to the server is fixed
                    ip,
                    mergedParams,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ApiResponse()
        }
    }

    override fun addParams(type: RequestType, param: Map<String, String>) {
        // A later call merges with plus, so a key given again takes the new value while other keys
        // are kept. The first call for a type stores the map as passed.
        if (paramsByType[type] != null) {
            paramsByType[type] = paramsByType[type].orEmpty().plus(param)
        } else {
            paramsByType[type] = param
        }
    }
}
