/*
 * Drives the host controller against an in-process content backend, builds the network stack on
 * the hosts it reports, signs in through that stack, and checks what the account settings store
 * shows around a login. The init block sets the app context, registers the start routes and points
 * HttpClients at the backend through a system property. tearDown clears the property and closes
 * the backend, and JUnit makes a new instance per test, so each test gets its own backend. The
 * answer helper starts a controller and polls until one of its two callbacks has fired.
 */
package app.start

import account.AccountSettingsStore
import app.account.AccountManager
import app.auth.AuthTestStack
import app.auth.AuthTestStack.Companion.until
import app.auth.AuthTestStack.Companion.await
import app.auth.login.LoginService
import app.core.HttpClients
import app.database.DatabaseModule
import app.hosts.HostSyncRepository
import app.network.NetworkModule
import app.remoteconfig.StrategyFactory
import app.result.LoginSource
import auth.HostRemoteConfig
import authbackend.AuthBackendStandIn
import com.wellelia.main.MainApp
import contentbackend.ContentBackend
import contentbackend.StartRoutes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.RoutingUrlProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import v2.HostControllerImpl

/** The one network stack (remote settings, API hosts, auth calls) and the account services the home screen reads. */
@RunWith(RobolectricTestRunner::class)
class StartStackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = ContentBackend()
    private val auth = AuthBackendStandIn(backend.server())

    init {
        MainApp.appContext = app
        StartRoutes.register(backend)
        // Set before any client is built, so HttpClients created in the test reach this backend
        // rather than a real host.
        System.setProperty(HttpClients.BACKEND_PROPERTY, backend.address())
    }

    @After
    fun tearDown() {
        // Cleared so the address of a closed backend does not carry over into later tests.
        System.clearProperty(HttpClients.BACKEND_PROPERTY)
        backend.close()
    }

    /** Starts the controller and waits for its answer: the sign-in flag, or the reset flag when unread. */
    private fun answer(controller: HostControllerImpl): Pair<Boolean?, Boolean?> {
        var offered: Boolean? = null
        var reset: Boolean? = null
        controller.start()
        controller.setListeners({ it: Boolean -> offered = it }, { it: Boolean -> reset = it })
        // Polls until either flag is set; the pair then reads, for example, true to null when
        // sign-in was offered and no reset came.
        until { offered != null || reset != null }
        return offered to reset
    }

    @Test
    fun signInRunsOnTheHostsTheRemoteSettingsGive() = runBlocking {
        auth.addAccount("ann@example.com", "secret1")
        // The lambda reads the backend address on each call rather than capturing it once.
        val controller = HostControllerImpl(RoutingUrlProvider { "http://${backend.address()}/" })
        assertEquals(true to null, answer(controller))
        assertTrue(controller.isActive)

        val config = NetworkModule.provideConfig(app)
        val api = AuthTestStack.apiClient(app)
        val db = DatabaseModule.provideDatabase(app)
        val stored = DatabaseModule.provideRepository(DatabaseModule.provideDao(db))
        // The strategy is built from the controller, so the hosts the sync repository stores are
        // the ones the remote settings gave.
        val network = modules.NetworkModule.createNetwork(api, HostSyncRepository(StrategyFactory.createStrategy(controller), stored, config))

        val login = network.login("", "ann@example.com", "secret1", null, "en", emptyMap())
        assertTrue(login is LoginSource.Success)
        // Both hosts are stored in the order the settings list them, and the first becomes the
        // active one.
        assertEquals(listOf("api.wellelia.example", "api2.wellelia.example"), stored.loadDomains().map { it.domain })
        assertEquals("api.wellelia.example", stored.findActive()?.domain)
        db.close()
    }

    @Test
    fun unreadSettingsKeepSignInOfferedAndGiveNoHosts() = runBlocking {
        // Closing the backend first leaves the settings request unanswered, and the controller
        // reports that through the reset callback.
        backend.close()
        val controller = HostControllerImpl(RoutingUrlProvider { "http://${backend.address()}/" })
        assertEquals(null to true, answer(controller))
        assertTrue(controller.isActive)
        assertTrue(HostRemoteConfig(controller).needsAuth())
        // With no settings read, the strategy's first emission is an empty host list.
        assertEquals(emptyList<String>(), StrategyFactory.createStrategy(controller).observe().first())
    }

    @Test
    fun homeScreenReadsTheStoredAccount() {
        AuthTestStack().use { stack ->
            val settings = AccountSettingsStore(stack.store)
            assertFalse(settings.isPremium())
            assertEquals("", settings.getToken())

            stack.server.addAccount("ann@example.com", "secret1")
            await<Unit> { done ->
                LoginService(stack.recaptcha, stack.network, AccountManager(stack.store))
                    .loginAsync("ann@example.com", "secret1", true, "en", onSaved = { done.complete(Unit) })
            }
            assertTrue(settings.isPremium())
            assertEquals("ann@example.com", settings.getEmail())
            assertEquals(runBlocking { stack.store.fetchPassword() }, settings.getToken())
            assertTrue(settings.getToken().isNotEmpty())

            // The cleared state arrives asynchronously, so the test polls before it checks the
            // email.
            settings.refresh()
            until { !settings.isPremium() }
            assertFalse(settings.isPremium())
            assertEquals("", settings.getEmail())
        }
    }
}
