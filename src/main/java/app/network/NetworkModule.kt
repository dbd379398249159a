/*
 * Builds the networking objects in the order each step needs the one before it: a config, then a
 * shared OkHttp builder, then a client with timeouts, a Retrofit instance, the AuthApi2 service,
 * and finally an AuthApiClient. Moshi is built separately and used by both Retrofit and the API
 * client. The small container classes give the Retrofit and OkHttp instances their own types.
 */
package app.network

import android.content.Context
import app.adapters.CustomAdapterFactory
import app.network2.AuthApi
import app.network2.AuthApi2
import app.network2.AuthApiClient
import app.network2.BaseHttpClient
import app.network2.ClientConfig
import app.network2.enableLegacyTls
import app.network2.MoshiContainer
import app.core.HttpClients
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lorderex.auth.core.network.data.moshiAdapters.ImageUrlAdapter
import com.lorderex.auth.core.network.data.moshiAdapters.SafeBooleanAdapter
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule {

    /**
     * KotlinJsonAdapterFactory is added with addLast, so Moshi tries the custom adapters before
     * falling back to reflection.
     */
    fun provideMoshi(): MoshiContainer = MoshiContainer(
        Moshi.Builder()
            .add(SafeBooleanAdapter())
            .add(CustomAdapterFactory)
            .add(ImageUrlAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    )

    fun provideConfig(context: Context): ClientConfig = ClientConfig(context)

    fun provideOkHttpBuilder(config: ClientConfig): BaseHttpClient {
        val builder = OkHttpClient.Builder().enableLegacyTls()

        // Interceptors run in the order they are added, so the redirect interceptor sees each
        // request before the User-Agent is set.
        builder.addInterceptor(HttpClients.BACKEND_REDIRECT)
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The User-Agent is read from config on every request, and header replaces any
                // value already present.
                val req = chain.request()
                    .newBuilder()
                    .header("User-Agent", config.getUserAgent())
                    .build()


                val res = chain.proceed(req)
                return res
            }
        })

        return BaseHttpClient(builder)
    }

    fun provideRetrofit(
        okHttpClient: RetrofitOkHttpClient,
        moshi: MoshiContainer,
        config: ClientConfig
    ): RetrofitContainer = RetrofitContainer(
        Retrofit.Builder()
            .client(okHttpClient.instance)
            .baseUrl(HttpClients.baseUrlOrBackend(config.getBaseUrl()))
            .addConverterFactory(MoshiConverterFactory.create(moshi.instance).asLenient())
            .build()
    )

    fun provideApiClient(service: AuthApi2, moshi: MoshiContainer): AuthApi =
        AuthApiClient(service, moshi.instance)

    fun provideService(retrofit: RetrofitContainer): AuthApi2 =
        retrofit.instance.create(AuthApi2::class.java)

    /**
     * The timeout setters change the builder held by baseClient itself, so later users of that
     * builder also get the 35-second connect, read and write limits.
     */
    fun provideHttpClient(baseClient: BaseHttpClient): RetrofitOkHttpClient = RetrofitOkHttpClient(
        baseClient.builder
            .connectTimeout(35, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(35, TimeUnit.SECONDS)
            .build()
    )

    data class RetrofitContainer(val instance: Retrofit)

    data class RetrofitOkHttpClient(val instance: OkHttpClient)
}
