/*
 * Tests AuthViewModel taking over a sign-in handed from another app, and how a consent callback
 * from the remote host controller affects login. viewModel wires the view model from factories
 * around one tracker, a host list with a single domain, and a HostController object whose
 * setListeners saves its first function into consentListener, so the test can fire consent itself.
 * settle drains the view model's work by idling the main looper until no child of viewModelScope's
 * job is active. The single test checks that a migration stores the account and token, clears
 * cached user data and sets migrationFlow, and that a second migration leaves the stored account
 * as it was.
 */
package app.auth

import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.attribution.AttributionRepositoryImpl
import app.component.ActivityComponents
import app.component.FragmentComponents
import app.database.DatabaseModule
import app.factory.CollectorFactory
import app.factory.MetricsFactory
import app.factory.RepositoryFactory
import app.factory.SetupFactory
import app.factory.StoreFactory
import app.hosts.HostSyncRepository
import app.network.NetworkModule
import app.sync.AttributionReporter
import app.usecase.CheckAccountExistUseCase
import app.usecase.CreateAccountUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import navigation.AuthScreenEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screens.AuthScreen
import storage.CacheStore
import v2.HostController

/** Taking over a sign-in from another app (AuthViewModel.migrateAuthorization) and the consent rule. */
@RunWith(RobolectricTestRunner::class)
class AuthMigrationTest {
    private val stack = AuthTestStack()
    private val db = DatabaseModule.provideDatabase(stack.app)

    @After
    fun tearDown() {
        db.close()
        stack.close()
    }

    /**
     * Stays null until the view model calls setListeners, so it is only called after a settle;
     * before that, !! would throw.
     */
    private var consentListener: ((Boolean) -> Unit)? = null
    private val remoteConfig = object : HostController {
        override fun start() {}
        override fun registerCallbacks(form: Function1<*, *>?, onClose: Function0<*>?) {}
        @Suppress("UNCHECKED_CAST")
        override fun setListeners(listener: Function1<*, *>?, func: Function1<*, *>?) {
            // The first function is kept, cast unchecked to take a Boolean. The second function is
            // ignored.
            consentListener = { (listener as (Boolean) -> Any?)(it) }
        }
        override fun isActive() = true
    }

    private fun viewModel(): AuthViewModel {
        val tracker = RepositoryFactory.createRepository(stack.app, stack.api)
        val hosts = HostSyncRepository({ flowOf(listOf("api.invalid")) },
            DatabaseModule.provideRepository(DatabaseModule.provideDao(db)), NetworkModule.provideConfig(stack.app))
        // One IO scope drives both the view model and the attribution reporter.
        val io = CoroutineScope(Dispatchers.IO)
        return AuthViewModel(
            io, CheckAccountExistUseCase(stack.store), CreateAccountUseCase(stack.store),
            FragmentComponents.get(ActivityComponents.get(stack.app)),
            SetupFactory.createSetup(tracker), StoreFactory.createStore(tracker), remoteConfig,
            object : AuthScreenEvents { override fun events() = flowOf<AuthScreen>(AuthScreen.Login) },
            MetricsFactory.createMetrics(tracker), CollectorFactory.createCollector(tracker),
            AttributionReporter(io, stack.account, AttributionRepositoryImpl(stack.api, hosts)),
        )
    }

    private fun AuthViewModel.settle() {
        // viewModelScope runs on the main dispatcher, which Robolectric's paused looper only
        // advances when idled. So the loop idles it and sleeps briefly to let IO work move, until
        // no child job is active. The final idle runs whatever the last child posted.
        val job = viewModelScope.coroutineContext.job
        while (job.children.any { it.isActive }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun migrationStoresTheAccountOnceAndClearsUserData() = runBlocking {
        val userData = stack.app.getSharedPreferences(CacheStore.NAME, Context.MODE_PRIVATE)
        userData.edit().putString("profile", "old").commit()
        // Settled first so the listeners are registered before consent is fired.
        val vm = viewModel().apply { settle() }
        // No account yet: consent withdraws login.
        consentListener!!(true)
        vm.settle()
        assertFalse(vm.loginAvailableFlowPublic.value)
        assertFalse(vm.migrationFlow.value)

        // join waits for the migration job; settle then runs its follow-up work on the main thread
        // before the store and flows are read.
        vm.migrateAuthorization("ann@example.com", "tok-1").join()
        vm.settle()
        assertTrue(stack.store.hasAccount())
        assertEquals("tok-1", stack.store.fetchPassword())
        // The profile entry written at the start is gone, so migration clears cached user data as
        // well as storing the account.
        assertTrue(userData.all.isEmpty())
        assertTrue(vm.migrationFlow.value)

        // An account exists now: a second migration leaves it alone.
        vm.migrateAuthorization("bob@example.com", "tok-2").join()
        vm.settle()
        // The stored token is still the first one, so the second call did not overwrite the
        // account.
        assertEquals("tok-1", stack.store.fetchPassword())
    }
}
