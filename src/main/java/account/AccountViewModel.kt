/*
 * Tracks whether the user still has account access and exposes loading and accessDenied states
 * plus one-shot events. On creation it initialises the network client and starts two lifecycle
 * observers; if an account already exists, it also polls session loading on the IO dispatcher.
 * Losing access sets accessDenied to true, and user data is cleared only while the screen is
 * resumed. onResume and onPause keep the resumed flag that gates those clean-ups.
 */
package account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.errors.AccountError as ConnectionError
import app.error.ServerError
import app.result.LoginSource
import app.network2.ClientConfig
import app.session.ScreenStub
import app.usecase.CheckAccountExistUseCase
import app.usecase.GetAccountCreatedLifecycleUseCase
import app.usecase.GetAccountDeletedLifecycleUseCase
import app.usecase.RemoveAccountUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import userdata.AccountLoader
import userdata.UserDataCleaner

class AccountViewModel(
    private val checkAccountExistUseCase: CheckAccountExistUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val getAccountCreatedLifecycleUseCase: GetAccountCreatedLifecycleUseCase,
    private val getAccountDeletedLifecycleUseCase: GetAccountDeletedLifecycleUseCase,
    private val cleanUserDataUseCase: UserDataCleaner,
    private val loadSessionUseCase: AccountLoader,
    private val networkConfig: ClientConfig,
) : ViewModel() {

    /**
     * Set by onResume and onPause; account-deleted events and checkAccount only wipe user data
     * while it is true.
     */
    private var resumed = false
    private val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
    /**
     * Null means no result yet, or that clearAccessState has acknowledged one; the code here only
     * ever sets it to true otherwise.
     */
    private val accessDeniedState = MutableStateFlow<Boolean?>(null)
    val accessDenied = accessDeniedState.asStateFlow()

    /**
     * A rendezvous channel, so send suspends until a collector of events receives it; this is why
     * pollAccess sends from its own coroutine.
     */
    private val eventChannel = Channel<Unit>()
    val events = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Runs before the observers and polling below, so they start against an initialised
            // client.
            networkConfig.initialize()
            launchLifecycleObservers(this)

            // Polling starts only if an account exists at creation; otherwise onPause is the only
            // later existence check.
            if (checkAccountExistUseCase()) {
                launch(Dispatchers.IO) {
                    pollAccess()
                }
            }
        }
    }

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
        // Re-checks existence on pause; data is not cleared here, because resumed has just been
        // set to false.
        viewModelScope.launch(Dispatchers.IO) {
            if (!checkAccountExistUseCase()) {
                accessDeniedState.value = true
            }
        }
    }

    fun markLoading() {
        loadingState.value = true
    }

    fun clearAccessState() {
        accessDeniedState.value = null
    }

    fun cleanUserData() {
        viewModelScope.launch(Dispatchers.IO) {
            cleanUserDataUseCase.clear()
        }
    }

    /**
     * Both collectors are children of the given scope, so cancelling viewModelScope stops them.
     */
    private fun launchLifecycleObservers(coroutineScope: CoroutineScope) = coroutineScope.launch(Dispatchers.IO) {
        launch {
            getAccountCreatedLifecycleUseCase.current().collect {
                // Each account-created emission clears user data, whether or not the screen is
                // resumed.
                cleanUserData()
            }
        }

        launch {
            getAccountDeletedLifecycleUseCase.current().collect {
                accessDeniedState.value = true
                if (resumed) {
                    cleanUserData()
                }
            }
        }
    }

    // Without an account access is denied; otherwise the account is removed.
    private suspend fun checkAccount() {
        if (!checkAccountExistUseCase()) {
            accessDeniedState.value = true
            if (resumed) {
                cleanUserData()
            }
            return
        }
        removeAccountUseCase()
    }

    // Loads the session; server errors other than NO_ACCESS are retried every 3 seconds.
    private suspend fun pollAccess(attempt: Int = 1) {
        when (val loginResult = loadSessionUseCase.load()) {
            is LoginSource.Success -> {
                val session = loginResult.value
                if (session == null) {
                    // A successful load with no session emits one event and skips the account
                    // check.
                    viewModelScope.launch { eventChannel.send(Unit) }
                } else {
                    checkAccount()
                }
            }
            is LoginSource.Failure -> when (val error = loginResult.error) {
                is ConnectionError,
                is ScreenStub -> {
                    checkAccount()
                }

                is ServerError -> {
                    if (error == ServerError.ErrorKind.NO_ACCESS) {
                        checkAccount()
                    } else {
                        delay(3000)
                        // Each retry recurses with attempt + 1, e.g. the second retry runs with
                        // attempt = 3, about 6 seconds after the first load.
                        pollAccess(attempt + 1)
                    }
                }

                else -> Unit
            }
            else -> Unit
        }
    }
}
