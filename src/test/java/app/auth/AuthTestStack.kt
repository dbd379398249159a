package app.auth

import android.app.Application
import android.content.Context
import app.account.AccountManager
import app.core.HttpClients
import app.network.AuthNetwork
import app.network.NetworkModule
import app.network2.AuthApi
import app.recaptcha2.RecaptchaManager
import app.session2.SessionConfig
import app.session3.AccountSessionStore
import app.session3.SessionLifecycle
import authbackend.AuthBackendStandIn
import com.wellelia.main.MainApp
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import sources.HostSyncSource
import apicall.ApiResponse
import kotlinx.coroutines.flow.flow
import org.robolectric.RuntimeEnvironment

/**
 * The auth graph as the app's DI builds it (NetworkModule's providers, AuthApiClient, the session
 * store over the platform AccountManager, RecaptchaManager over the SDK stand-in), pointed at a
 * fresh stand-in backend through the wellelia.backend setting. The hidden base URL is not in the
 * repository, so the setting gives Retrofit its base; calls routed to HOST go to the stand-in too.
 */
class AuthTestStack : AutoCloseable {
    val server = AuthBackendStandIn()
    val app: Application = RuntimeEnvironment.getApplication()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val api: AuthApi
    val network: AuthNetwork

    /** The API host in use: HOST, with no other to move to. */
    val hosts = object : HostSyncSource {
        override fun syncFlow(execute: suspend (String) -> ApiResponse) = flow { emit(execute(HOST)) }
    }
    val sessionConfig = SessionConfig()
    val lifecycle = SessionLifecycle(scope)
    val store = AccountSessionStore(app, lifecycle, sessionConfig)
    val account = AccountManager(store)
    val recaptcha = RecaptchaManager(app, scope)

    init {
        MainApp.appContext = app
        System.setProperty(HttpClients.BACKEND_PROPERTY, server.address())
        api = apiClient(app)
        network = modules.NetworkModule.createNetwork(api, hosts)
    }

    override fun close() {
        System.clearProperty(HttpClients.BACKEND_PROPERTY)
        server.close()
    }

    companion object {
        const val HOST = "https://auth-backend.invalid/"

        /** The auth API client, as NetworkModule's providers build it for the app. */
        @JvmStatic
        fun apiClient(context: Context): AuthApi {
            val moshi = NetworkModule.provideMoshi()
            val config = NetworkModule.provideConfig(context)
            val http = NetworkModule.provideHttpClient(NetworkModule.provideOkHttpBuilder(config))
            return NetworkModule.provideApiClient(NetworkModule.provideService(NetworkModule.provideRetrofit(http, moshi, config)), moshi)
        }

        /** Runs the main thread until the condition holds (replies arrive on other threads); fails after ten seconds. */
        fun until(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                if (System.currentTimeMillis() > end) org.junit.Assert.fail("timed out after ten seconds")
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        /** Runs [start] and waits for one of the callbacks it was given to complete the result. */
        fun <T> await(start: suspend (CompletableDeferred<T>) -> Unit): T = runBlocking {
            val result = CompletableDeferred<T>()
            start(result)
            withTimeout(10_000) { result.await() }
        }
    }
}
