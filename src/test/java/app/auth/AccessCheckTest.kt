/*
 * Checks what AccountViewModel does with a stored session once it asks the backend run by
 * AuthTestStack. A session the server still accepts leaves the user logged in; a revoked one
 * removes the account, wipes the cache preferences and sets accessDenied. signedIn logs in through
 * LoginService, waits for its onSaved callback and then writes one cache entry, so each test
 * starts with an account and non-empty user data. accountViewModel builds the view model from the
 * stack's store, lifecycle, account and network objects, which the tests then read directly. The
 * second test also binds AuthenticatorService through the authenticator intent and asks it whether
 * the removal may go ahead.
 */
package app.auth

import account.AccountViewModel
import android.content.Context
import app.auth.AuthTestStack.Companion.await
import app.auth.AuthTestStack.Companion.until
import app.auth.login.LoginService
import app.language.LanguageUseCase
import app.network.NetworkModule
import app.usecase.CheckAccountExistUseCase
import app.usecase.GetAccountCreatedLifecycleUseCase
import app.usecase.GetAccountDeletedLifecycleUseCase
import app.usecase.RemoveAccountUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import network.RoutingUrlProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.CacheStore
import userdata.AccountLoader
import userdata.UserDataCleaner
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.os.Bundle
import com.lorderex.auth.feature.common.services.AuthenticatorService
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The access check of a stored session (AccountViewModel) against the stand-in backend, and the account authenticator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthTestApp::class)
class AccessCheckTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own stack, closed in
     * tearDown.
     */
    private val stack = AuthTestStack()
    private val server = stack.server

    @After
    fun tearDown() = stack.close()

    private fun signedIn() {
        server.addAccount("ann@example.com", "secret1")
        // await blocks until done is completed, and the login completes it only from onSaved,
        // after the account has been stored.
        await<Unit> { done ->
            LoginService(stack.recaptcha, stack.network, stack.account)
                .loginAsync("ann@example.com", "secret1", true, "en", onSaved = { done.complete(Unit) })
        }
        // commit writes synchronously, so the entry exists before any view model is built; the
        // wipe check later waits for this map to become empty.
        stack.app.getSharedPreferences(CacheStore.NAME, Context.MODE_PRIVATE).edit().putString("feed", "cached").commit()
    }

    /**
     * Only built after signedIn, so the account already exists when the use cases first read the
     * store.
     */
    private fun accountViewModel() = AccountViewModel(
        CheckAccountExistUseCase(stack.store),
        RemoveAccountUseCase(stack.store),
        GetAccountCreatedLifecycleUseCase(stack.lifecycle),
        GetAccountDeletedLifecycleUseCase(stack.lifecycle),
        UserDataCleaner(CacheStore(stack.app)),
        AccountLoader(stack.account, stack.network, RoutingUrlProvider { AuthTestStack.HOST }, LanguageUseCase()),
        NetworkModule.provideConfig(stack.app),
    )

    @Test
    fun validSessionLogsIn() {
        signedIn()
        val vm = accountViewModel()
        var loggedIn = false
        // Unconfined starts the collector on this thread and runs it up to its first suspension.
        // first() ends the coroutine after one event, and loggedIn flips only then, which until
        // polls for.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.first(); loggedIn = true }
        until { loggedIn }
        assertTrue(loggedIn)
        assertTrue(stack.account.isLoggedIn())
    }

    @Test
    fun refusedSessionIsRemovedAndItsDataWiped() {
        signedIn()
        // Revoking on the server makes the next access check fail for this account.
        server.revokeSessions("ann@example.com")
        val vm = accountViewModel()
        vm.onResume()
        until { !stack.account.isLoggedIn() }
        assertFalse(stack.account.isLoggedIn())

        // The platform asks the account authenticator, bound through its intent, before it removes the account.
        (stack.app as AuthTestApp).lifecycle = stack.lifecycle
        // Granted so the authenticator's binder calls pass the platform's check that the caller
        // may manage accounts.
        shadowOf(stack.app).grantPermissions("android.permission.ACCOUNT_MANAGER")
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
        val service = Robolectric.buildService(AuthenticatorService::class.java, intent).create().get()
        // An intent with another action gets no binder.
        assertNull(service.onBind(Intent("other")))
        var allowed: Bundle? = null
        // The removal answer must be in allowed by the time this call returns, as the assertion
        // right after reads it.
        IAccountAuthenticator.Stub.asInterface(service.onBind(intent)).getAccountRemovalAllowed(
            object : IAccountAuthenticatorResponse.Stub() {
                override fun onResult(value: Bundle?) { allowed = value }
                override fun onRequestContinued() = Unit
                override fun onError(errorCode: Int, errorMessage: String?) = Unit
            },
            Account("ann@example.com", stack.app.packageName),
        )
        assertEquals(true, allowed?.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        // Both the denial flag and the wiped preferences are polled, because they change after the
        // removal and not within this call.
        until { vm.accessDenied.value == true }
        until { stack.app.getSharedPreferences(CacheStore.NAME, Context.MODE_PRIVATE).all.isEmpty() }
        assertEquals(true, vm.accessDenied.value)
        assertEquals(emptyMap<String, Any>(), stack.app.getSharedPreferences(CacheStore.NAME, Context.MODE_PRIVATE).all)
    }
}
