/*
 * Contract AuthNetwork calls. The login, social login, register and both reset calls go through
 * its host-failover lambda, which supplies the url. checkToken instead gets a url from
 * AuthNetwork's own caller. AuthNetwork then reads the response's data or error body.
 */
package app.network2

import apicall.ApiResponse
import request.RequestType

/**
 * The auth backend's calls as the app makes them (implemented by AuthApiClient). Each takes the
 * host to call; failures come back as an ApiResponse, never as a throw.
 */
interface AuthApi {
    suspend fun sendAttribution(url: String, appId: String, params: Map<String, String>): ApiResponse

    suspend fun register(
        url: String,
        appId: String,
        mail: String,
        detect: String,
        userToken: String,
        username: String?,
        params: Map<String, String>?
    ): ApiResponse

    /**
     * params is nullable here and on every call except sendAttribution; AuthNetwork passes null
     * only to checkToken.
     */
    suspend fun login(
        url: String,
        appId: String,
        phone: String,
        ip: String,
        userToken: String,
        password: String,
        params: Map<String, String>?
    ): ApiResponse

    suspend fun requestPasswordReset(
        url: String,
        appId: String,
        ip: String,
        userInfo: String,
        params: Map<String, String>?
    ): ApiResponse

    suspend fun checkToken(url: String, appId: String, ip: String, params: Map<String, String>?): ApiResponse

    suspend fun setNewPassword(
        url: String,
        appId: String,
        password: String,
        passwordConfirm: String,
        ip: String,
        userToken: String,
        params: Map<String, String>?
    ): ApiResponse

    /**
     * provider is a number; AuthNetwork sends 1 for Google.
     */
    suspend fun loginWithSocialApp(
        url: String,
        appId: String,
        provider: Int,
        idToken: String,
        ip: String,
        params: Map<String, String>?
    ): ApiResponse

    /**
     * The only member that neither suspends nor takes a url, and it returns nothing.
     */
    fun addParams(type: RequestType, param: Map<String, String>)
}
