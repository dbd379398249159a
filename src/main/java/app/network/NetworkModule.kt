package app.network

import Ob.M_2
import android.content.Context
import app.adapters.CustomAdapterFactory
import app.network2.AuthApi
import app.network2.AuthApi2
import app.network2.AuthApiClient
import app.network2.BaseHttpClient
import app.network2.ClientConfig
import app.network2.LegacySslHelper
import app.network2.MoshiContainer
import c9.t_2
import com.lorderex.auth.core.network.data.moshiAdapters.ImageUrlAdapter
import com.lorderex.auth.core.network.data.moshiAdapters.SafeBooleanAdapter
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object NetworkModule {

    fun provideMoshi(): MoshiContainer = MoshiContainer(
        t_2.a_2()
            .b(SafeBooleanAdapter())
            .a(CustomAdapterFactory)
            .b(ImageUrlAdapter())
            .c(e9.b_2())
            .d()
    )

    fun provideConfig(context: Context): ClientConfig = ClientConfig(context)

    fun provideOkHttpBuilder(config: ClientConfig): BaseHttpClient {
        val builder = LegacySslHelper.enableLegacyTls(
            OkHttpClient.Builder()
        )

        builder.a(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val req = chain.b()
                    .i()
                    .c("User-Agent", config.userAgent)
                    .a()


                val res = chain.a(req)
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
        M_2.b_2()
            .g(okHttpClient.instance)
            .b(config.baseUrl)
            .a(Pb.a_2.g(moshi.instance).f())
            .d()
    )

    fun provideApiClient(service: AuthApi2, moshi: MoshiContainer): AuthApi =
        AuthApiClient(service, moshi.instance)

    fun provideService(retrofit: RetrofitContainer): AuthApi2 =
        retrofit.instance.b(AuthApi2::class.java)

    fun provideHttpClient(baseClient: BaseHttpClient): RetrofitOkHttpClient = RetrofitOkHttpClient(
        baseClient.builder
            .d(35, TimeUnit.SECONDS)
            .K(35, TimeUnit.SECONDS)
            .M(35, TimeUnit.SECONDS)
            .b()
    )

    data class RetrofitContainer(val instance: M_2)

    data class RetrofitOkHttpClient(val instance: OkHttpClient)
}
