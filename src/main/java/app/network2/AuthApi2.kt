package app.network2

import Ob.L_2
import Rb.c_2
import Rb.e_2
import Rb.f_2
import Rb.o_2
import Rb.t_2
import Rb.u_2
import Rb.y_2
import com.lorderex.auth.core.network.data.dto.AttributionSuccessDto
import com.lorderex.auth.core.network.data.dto.CheckTokenSuccessDto
import com.lorderex.auth.core.network.data.dto.LoginSuccessDto
import com.lorderex.auth.core.network.data.dto.PasswordResetSuccessDto
import com.lorderex.auth.core.network.data.dto.PasswordSetSuccessDto
import com.lorderex.auth.core.network.data.dto.RegistrationSuccessDto

interface AuthApi2 {
    /**
     * Registers a new user account with email and password.
     *
     * @param token Token sent with the form
     * @param email User's email address
     * @param password User's password
     * @param promo Promo code
     * @param lang Language code
     * @param getParams Additional query parameters
     * @return API response containing registration result
     */
    @o_2
    @e_2
    suspend fun register(
        @y_2 url: String,
        @c_2("token") token: String,
        @c_2("email") email: String,
        @c_2("password") password: String,
        @c_2("promo_code") promo: String,
        @c_2("lang") lang: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<RegistrationSuccessDto>

    /**
     * Authenticates user with email and password credentials.
     *
     * @param token Token sent with the form
     * @param email User's email address
     * @param password User's password
     * @param twoFactorCode Two-factor code, may be null
     * @param lang Language code
     * @param getParams Additional query parameters
     * @return API response containing the login result
     */
    @o_2
    @e_2
    suspend fun login(
        @y_2 url: String,
        @c_2("token") token: String,
        @c_2("email") email: String,
        @c_2("password") password: String,
        @c_2("google2fa") twoFactorCode: String?,
        @c_2("lang") lang: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<LoginSuccessDto>

    /**
     * Requests a password reset.
     *
     * @param token Token sent with the form
     * @param email User's email address
     * @param lang Language code
     * @param getParams Additional query parameters
     * @return API response containing the reset result
     */
    @o_2
    @e_2
    suspend fun resetPassword(
        @y_2 url: String,
        @c_2("token") token: String,
        @c_2("email") email: String,
        @c_2("lang") lang: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<PasswordResetSuccessDto>

    /**
     * Sets a new password using a reset key.
     *
     * @param token Token sent with the form
     * @param email User's email address
     * @param key Password reset key
     * @param password New password to set
     * @param lang Language code
     * @param getParams Additional query parameters
     * @return API response containing the result
     */
    @o_2
    @e_2
    suspend fun setPassword(
        @y_2 url: String,
        @c_2("token") token: String,
        @c_2("email") email: String,
        @c_2("key") key: String,
        @c_2("password") password: String,
        @c_2("lang") lang: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<PasswordSetSuccessDto>

    /**
     * Authenticates user with an access token from an external provider.
     *
     * @param token Token sent with the form
     * @param appId Application id
     * @param accessToken Access token issued by the provider
     * @param provider Provider name
     * @param lang Language code
     * @param getParams Additional query parameters
     * @return API response containing the login result
     */
    @o_2
    @e_2
    suspend fun loginWithProvider(
        @y_2 url: String,
        @c_2("token") token: String,
        @c_2("app_id") appId: Int,
        @c_2("access_token") accessToken: String,
        @c_2("provider") provider: String,
        @c_2("lang") lang: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<LoginSuccessDto>

    /**
     * Sends an attribution request.
     *
     * @param url API URL path
     * @param token Token (sent in form body)
     * @param getParams GET query parameters
     * @return API response with attribution data
     */
    @o_2
    @e_2
    suspend fun requestAttribution(
        @y_2 url: String,
        @c_2("token") token: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<AttributionSuccessDto>

    /**
     * Checks a token.
     *
     * @param url API URL path
     * @param token Token to check
     * @param lang Language code
     * @param getParams GET query parameters
     * @return API response with token validation result
     */
    @f_2
    suspend fun checkToken(
        @y_2 url: String,
        @t_2("token") token: String,
        @t_2("lang") lang: String,
        @u_2 getParams: Map<String, String>?,
    ): L_2<CheckTokenSuccessDto>
}
