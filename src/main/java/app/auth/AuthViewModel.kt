/*
 * Drives the sign-in screen's state: three boolean state flows for login availability, consent and
 * migration, which the consent callbacks and the account and attribution steps set. Setup first
 * seeds consent from whether an account exists, then starts the host controller and registers the
 * update and reset callbacks. It then collects screen events for analytics. Migration and
 * attribution loading both end in a shared sync step that clears user data and marks migration
 * done.
 */
package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.RepositoryUseCase
import app.sync.AttributionReporter
import app.util.Logger
import app.sessionmodel.AccountType as TokenType
import screens.AuthScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.usecase.CheckAccountExistUseCase
import app.usecase.CreateAccountUseCase
import navigation.AuthScreenEvents
import analytics.AnalyticsLogOnceLoginAvailableUseCase
import analytics.AnalyticsLogOnceSuccessfulLoginUseCase
import analytics.AnalyticsLogScreenUseCase
import analytics.GetAttributionParamsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import v2.HostController

/**
 * Viewmodel for auth screen. It tracks authentication state,
 * auth navigation, registration and analytics for auth.
 */
class AuthViewModel(
  private val ioScope: CoroutineScope,
  private val checkAccountExistUseCase: CheckAccountExistUseCase,
  private val createAccountUseCase: CreateAccountUseCase,
  private val clearUserDataUseCase: RepositoryUseCase,
  private val analyticsLogOnceLoginAvailableUseCase: AnalyticsLogOnceLoginAvailableUseCase,
  private val analyticsLogOnceSuccessfulLoginUseCase: AnalyticsLogOnceSuccessfulLoginUseCase,
  private val remoteConfig: HostController,
  private val authScreenEvents: AuthScreenEvents,
  private val analyticsLogScreenUseCase: AnalyticsLogScreenUseCase,
  private val getAttributionParamsUseCase: GetAttributionParamsUseCase,
  private val sendAttributionUseCase: AttributionReporter
) : ViewModel() {
  /**
   * Starts true and is only ever set to false, by either consent callback.
   */
  private val loginAvailableState: MutableStateFlow<Boolean> = MutableStateFlow(true)
  private val loginAvailableFlow: StateFlow<Boolean> = loginAvailableState.asStateFlow()

  private val consentState: MutableStateFlow<Boolean> = MutableStateFlow(true)
  val consentFlow: StateFlow<Boolean> = consentState.asStateFlow()

  /**
   * Starts false. The shown code only ever sets it to true, never back.
   */
  private val migrationState: MutableStateFlow<Boolean> = MutableStateFlow(false)
  val migrationFlow: StateFlow<Boolean> = migrationState.asStateFlow()

  init {
    viewModelScope.launch {
      // Seeded before the listeners are registered, so the update callback always compares against
      // the account-existence result.
      consentState.emit(checkAccountExistUseCase())
      remoteConfig.start()
      remoteConfig.setListeners(::launchConsentUpdate, ::launchConsentReset)
      // Launched as a child coroutine, so screen events keep being collected after setup finishes,
      // until viewModelScope is cancelled.
      collectRoutes(this)
    }
  }

  /**
   * With consent agreed and no account (false), login becomes unavailable. Any other combination,
   * such as agreed with an existing account, sets migration to true. The analytics call runs in
   * both cases.
   */
  private fun launchConsentUpdate(isAgreed: Boolean) = viewModelScope.launch {
    if (isAgreed && !consentState.value) {
      loginAvailableState.emit(false)
    } else {
      migrationState.emit(true)
    }
    analyticsLogOnceLoginAvailableUseCase.execute(isAgreed)
  }

  /**
   * A reset of true disables login, and false marks migration done.
   */
  private fun launchConsentReset(reset: Boolean) = viewModelScope.launch {
    if (!reset) {
      migrationState.emit(true)
    } else {
      loginAvailableState.emit(false)
    }
  }

  /**
   * The successful-login event is logged only while the host controller is active. Migration is
   * marked done even when it is not.
   */
  private fun syncAttribution() = viewModelScope.launch(Dispatchers.IO) {
    clearUserDataUseCase.execute()
    if (remoteConfig.isActive) {
      analyticsLogOnceSuccessfulLoginUseCase.execute()
    }
    migrationState.emit(true)
  }

  private fun collectRoutes(scope: CoroutineScope) = scope.launch {
    authScreenEvents.events().collect(AuthScreenRouter())
  }

  fun migrateAuthorization(email: String, token: String) = viewModelScope.launch(Dispatchers.IO) {
    // Runs only when no account exists yet. The sync is launched as a separate coroutine, so the
    // info log can come before it finishes.
    if (!checkAccountExistUseCase()) {
      createAccountUseCase.execute(email, token, TokenType.REUSABLE)
      syncAttribution()
      Logger.logInfo("Authorization migrated from another application")
    }
  }

  val loginAvailableFlowPublic: StateFlow<Boolean>
    get() = loginAvailableFlow

  fun loadAttributionParams() {
    ioScope.launch {
      getAttributionParamsUseCase.execute()
        .takeIf { it.isNotEmpty() }.also {
          sendAttributionUseCase.reportParams(it ?: return@launch)
        }
    }
    // Runs right away, without waiting for the attribution report launched above.
    syncAttribution()
  }

  private inner class AuthScreenRouter : FlowCollector<AuthScreen> {
    /**
     * Turns each screen into the path string sent to screen analytics.
     */
    override suspend fun emit(value: AuthScreen) {
      when (value) {
        AuthScreen.Root -> analyticsLogScreenUseCase.execute("/")
        AuthScreen.Login -> analyticsLogScreenUseCase.execute("/login/")
        AuthScreen.PasswordRecoveryStepOne -> analyticsLogScreenUseCase.execute("/password_recovery/one/")
        AuthScreen.PasswordRecoveryStepTwo -> analyticsLogScreenUseCase.execute("/password_recovery/two/")
        AuthScreen.PasswordRecoveryStepThree -> analyticsLogScreenUseCase.execute("/password_recovery/three/")
        AuthScreen.Register -> analyticsLogScreenUseCase.execute("/register/")
        AuthScreen.Authenticator -> analyticsLogScreenUseCase.execute("/authenticator/")
      }
    }
  }
}
