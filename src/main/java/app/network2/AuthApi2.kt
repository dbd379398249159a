package app.network2

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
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
    @POST
    @FormUrlEncoded
    suspend fun register(
        @Url url: String,
        @Field("token") token: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("promo_code") promo: String,
        @Field("lang") lang: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<RegistrationSuccessDto>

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
    @POST
    @FormUrlEncoded
    suspend fun login(
        @Url url: String,
        @Field("token") token: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("google2fa") twoFactorCode: String?,
        @Field("lang") lang: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<LoginSuccessDto>

    /**
     * Requests a password reset.
     *
     * @param token Token sent with the form
     * @param email User's email address
     * @param lang Language code
     * @param getParams Additional query parameters
     * @return API response containing the reset result
     */
    @POST
    @FormUrlEncoded
    suspend fun resetPassword(
        @Url url: String,
        @Field("token") token: String,
        @Field("email") email: String,
        @Field("lang") lang: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<PasswordResetSuccessDto>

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
    @POST
    @FormUrlEncoded
    suspend fun setPassword(
        @Url url: String,
        @Field("token") token: String,
        @Field("email") email: String,
        @Field("key") key: String,
        @Field("password") password: String,
        @Field("lang") lang: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<PasswordSetSuccessDto>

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
    @POST
    @FormUrlEncoded
    suspend fun loginWithProvider(
        @Url url: String,
        @Field("token") token: String,
        @Field("app_id") appId: Int,
        @Field("access_token") accessToken: String,
        @Field("provider") provider: String,
        @Field("lang") lang: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<LoginSuccessDto>

    /**
     * Sends an attribution request.
     *
     * @param url API URL path
     * @param token Token (sent in form body)
     * @param getParams GET query parameters
     * @return API response with attribution data
     */
    @POST
    @FormUrlEncoded
    suspend fun requestAttribution(
        @Url url: String,
        @Field("token") token: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<AttributionSuccessDto>

    /**
     * Checks a token.
     *
     * @param url API URL path
     * @param token Token to check
     * @param lang Language code
     * @param getParams GET query parameters
     * @return API response with token validation result
     */
    @GET
    suspend fun checkToken(
        @Url url: String,
        @Query("token") token: String,
        @Query("lang") lang: String,
        @QueryMap getParams: Map<String, String>?,
    ): Response<CheckTokenSuccessDto>
}
