package app.start

import account.AccountViewModel
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.attribution.AttributionRepositoryImpl
import app.auth.AuthTestStack
import app.auth.AuthTestStack.Companion.until
import app.auth.AuthViewModel
import app.auth.ComposeProbe
import app.component.ActivityComponents
import app.component.FragmentComponents
import app.factory.CollectorFactory
import app.factory.MetricsFactory
import app.factory.RepositoryFactory
import app.factory.SetupFactory
import app.factory.StoreFactory
import app.language.LanguageUseCase
import app.language.LanguageViewModel
import app.language.domain.CheckLanguageRtlUseCase
import app.language.domain.GetLanguageListUseCase
import app.language.domain.GetLanguageUseCase
import app.language.domain.SetLanguageUseCase
import app.model.AuthCredentials
import app.network.NetworkModule
import app.result.LoginSource
import app.sessionmodel.AccountType
import app.sync.AttributionReporter
import app.usecase.CheckAccountExistUseCase
import app.usecase.CreateAccountUseCase
import app.usecase.GetAccountCreatedLifecycleUseCase
import app.usecase.GetAccountDeletedLifecycleUseCase
import app.usecase.RemoveAccountUseCase
import auth.intro.IntroViewModel
import com.wellelia.main.activity.AuthActivity
import contentbackend.ContentBackend
import contentbackend.StartRoutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import navigation.AuthScreenEvents
import network.RoutingUrlProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.CacheStore
import usecase.SendAnalyticsEventUseCase
import userdata.AccountLoader
import userdata.UserDataCleaner
import v2.HostControllerImpl

/** The launcher: splash, the remote settings' answer, then the sign-in flow or the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class StartActivityTest {
    private val stack = AuthTestStack()
    private val settings = ContentBackend().also { StartRoutes.register(it) }
    private val io = CoroutineScope(Dispatchers.IO)

    init {
        // What the app's component builds for these screens (the remote settings on their own server).
        val controller = HostControllerImpl(OkHttpClient(), "http://${settings.address()}/")
        val tracker = RepositoryFactory.createRepository(stack.app, stack.api)
        provide(AuthViewModel::class.java) {
            AuthViewModel(
                io, CheckAccountExistUseCase(stack.store), CreateAccountUseCase(stack.store),
                FragmentComponents.get(ActivityComponents.get(stack.app)),
                SetupFactory.createSetup(tracker), StoreFactory.createStore(tracker), controller,
                object : AuthScreenEvents { override fun events() = emptyFlow<screens.AuthScreen>() },
                MetricsFactory.createMetrics(tracker), CollectorFactory.createCollector(tracker),
                AttributionReporter(io, stack.account, AttributionRepositoryImpl(stack.api, stack.hosts)),
            )
        }
        provide(AccountViewModel::class.java) {
            AccountViewModel(
                CheckAccountExistUseCase(stack.store), RemoveAccountUseCase(stack.store),
                GetAccountCreatedLifecycleUseCase(stack.lifecycle), GetAccountDeletedLifecycleUseCase(stack.lifecycle),
                UserDataCleaner(CacheStore(stack.app)),
                AccountLoader(stack.account, stack.network, RoutingUrlProvider { AuthTestStack.HOST }, LanguageUseCase()),
                NetworkModule.provideConfig(stack.app),
            )
        }
        provide(LanguageViewModel::class.java) {
            LanguageViewModel(GetLanguageUseCase(), SetLanguageUseCase(), GetLanguageListUseCase(), CheckLanguageRtlUseCase())
        }
        provide(IntroViewModel::class.java) { IntroViewModel(SendAnalyticsEventUseCase(tracker)) }
    }

    private fun provide(type: Class<out ViewModel>, create: () -> ViewModel) {
        (stack.app as StartTestApp).viewModels[type] = javax.inject.Provider { create() }
    }

    @After
    fun tearDown() {
        settings.close()
        stack.close()
    }

    private fun launch(intent: Intent = Intent(stack.app, AuthActivity::class.java)) =
        Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()

    private fun opensHome(activity: AuthActivity): Boolean =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == "com.wellelia.main.activity.HomeRouterActivity"

    @Test
    fun splashWaitsForTheSettingsThenTheSignInFlowShows() {
        val activity = launch()
        val viewModel = ViewModelProvider(activity)[AuthViewModel::class.java]
        // The splash stays while sign-in availability is unknown; the settings offer sign-in.
        until { !viewModel.loginAvailableFlowPublic.value }
        assertFalse(viewModel.loginAvailableFlowPublic.value)
        assertFalse(opensHome(activity))
        val screen = ComposeProbe(activity)
        screen.node("REGISTER")
        assertEquals(1, settings.requests().count { it.path == "/api/mobile/settings" })
    }

    @Test
    fun aStoredSessionGoesToTheHomeScreen() {
        runBlocking { stack.store.addAccount("ann@example.com", "tok-1", AccountType.REUSABLE, emptyMap()) }
        val activity = launch()
        assertTrue(opensHome(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAuthLinkSignsInWithTheOtherAppsSession() {
        // The other app's session: one the backend issued.
        stack.server.addAccount("ann@example.com", "secret1")
        val session = runBlocking { stack.network.login("", "ann@example.com", "secret1", null, "en", emptyMap()) }
        val token = ((session as LoginSource.Success).value as AuthCredentials).token
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("poanalytics://auth"))
            .setClass(stack.app, AuthActivity::class.java)
            .putExtra("email", "ann@example.com")
            .putExtra("token", token)
        val activity = launch(link)
        until { opensHome(activity) }
        assertTrue(opensHome(activity))
        assertEquals(token, runBlocking { stack.store.fetchPassword() })
        assertEquals("ann@example.com", stack.store.accountName)
    }
}
