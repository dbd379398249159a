/*
 * Drives the login screen as a reducer: each LoginAction yields a new LoginState copied from the
 * current one, while side outputs go out as LoginEffects or further actions. A login attempt
 * starts with StartLogin, which validates the fields, and moves on to TryLogin, which calls the
 * login service on the IO dispatcher. Its callbacks then feed back AuthFinish, Authenticate plus
 * ResetUi, or ShowError plus UnlockUi. Prefill takes a separate sign-in path through the
 * LoginManager with the same error handling. All branches share state.value, so coroutine work
 * reads the fields as they are when it runs, not as they were when the action was sent.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.auth.login.LoginManager
import app.auth.login.LoginService
import app.ui.MviViewModel
import app.ui.isLengthInRange
import app.ui.isShorterThan
import app.ui.isValidEmail
import errors.toUiError
import app.ui.extensions.AuthError
import kotlinx.coroutines.launch
import app.language.LanguageUseCase
import mapper.toAuthError
import kotlinx.coroutines.Dispatchers
import resources.StringResources
import routes.LoginArgs
import app.error.ServerError
import app.recaptcha.ErrorSource
import app.auth.ui.ButtonState
import app.auth.ui.FieldState

/**
 * The initial state comes from the navigation route: a missing email or password becomes an empty
 * field, and a missing remember flag turns auto-login off.
 */
internal class LoginViewModel(
    savedStateHandle: SavedStateHandle,
    private val loginUseCase: LoginService,
    private val googleAuthUseCase: LoginManager,
    private val languageUseCase: LanguageUseCase,
) : MviViewModel<LoginAction, LoginEffect, LoginState>(
    initialState = savedStateHandle.toRoute<LoginArgs>().let { args ->
        LoginState(
            emailValue = TextFieldValue(args.email ?: ""),
            passwordValue = TextFieldValue(args.password ?: ""),
            autoLogin = args.remember ?: false
        )
    }
) {

    // With auto-login on, validation and login start at once instead of waiting for a button
    // press.
    init {
        if (state.value.autoLogin) {
            sendAction(LoginAction.StartLogin)
        }
    }

    // Every branch builds its result from state.value; branches that need follow-up work send
    // effects or actions rather than returning them.
    override fun reduce(viewAction: LoginAction): LoginState =
        when (viewAction) {
            is LoginAction.EmailChanged -> state.value.copy(
                emailValue = viewAction.value,
                emailState = FieldState.NORMAL
            )

            is LoginAction.PasswordChanged -> state.value.copy(
                passwordValue = viewAction.value,
                passwordState = FieldState.NORMAL
            )

            LoginAction.SwitchPasswordVisibility -> state.value.copy(
                passwordVisible = !state.value.passwordVisible
            )

            // Both checks run first so the branches below can tell a double failure, which gets
            // one combined message, from a single one.
            LoginAction.StartLogin -> {
                val isEmailValid = state.value.emailValue.text.isValidEmail
                val isPasswordValid = state.value.passwordValue.text.isLengthInRange(6, 24)

                if (!isEmailValid && !isPasswordValid) {
                    sendEffect(LoginEffect.Vibrate)
                    state.value.copy(
                        emailState = FieldState.ERROR,
                        passwordState = FieldState.ERROR,
                        error = AuthError.Resource(
                            StringResources.emailAndPasswordInvalid
                        )
                    )
                } else if (!isEmailValid) {
                    sendEffect(LoginEffect.Vibrate)
                    state.value.copy(
                        emailState = FieldState.ERROR,
                        error = AuthError.Resource(
                            StringResources.emailInvalid
                        )
                    )
                } else if (!isPasswordValid) {
                    // The range check failed, so length picks the message: a 3-character password
                    // is shorter than 6 and gets passwordTooShort with 6, while a 30-character one
                    // gets passwordTooLong with 24.
                    if (state.value.passwordValue.text.isShorterThan(6)) {
                        sendEffect(LoginEffect.Vibrate)
                        state.value.copy(
                            passwordState = FieldState.ERROR,
                            error = AuthError.Resource(
                                StringResources.passwordTooShort,
                                arrayOf<Any>(6)
                            )
                        )
                    } else {
                        sendEffect(LoginEffect.Vibrate)
                        state.value.copy(
                            passwordState = FieldState.ERROR,
                            error = AuthError.Resource(
                                StringResources.passwordTooLong,
                                arrayOf<Any>(24)
                            )
                        )
                    }
                } else {
                    // Valid input locks both fields and shows the loading button now; the network
                    // call itself happens when TryLogin is reduced.
                    sendAction(LoginAction.TryLogin)
                    state.value.copy(
                        emailState = FieldState.DISABLE,
                        passwordState = FieldState.DISABLE,
                        buttonState = ButtonState.LOADING
                    )
                }
            }

            LoginAction.HideError ->
                state.value.copy(error = null)

            is LoginAction.ShowError -> {
                // Errors arriving through this action also vibrate the device.
                sendEffect(LoginEffect.Vibrate)
                state.value.copy(error = viewAction.error)
            }

            LoginAction.TryLogin -> {
                // The call runs off the main thread; TryLogin itself changes nothing, because
                // StartLogin already put the UI into its loading state.
                viewModelScope.launch(Dispatchers.IO) {
                    val email = state.value.emailValue.text
                    val password = state.value.passwordValue.text
                    // The remember flag sent to the service is rememberValue, not the autoLogin
                    // flag taken from the route.
                    val autoLogin = state.value.rememberValue
                    // The current language is what gets passed as the deviceId argument.
                    val language = languageUseCase.getLanguage()

                    // On success authentication finishes. On a block, the credentials, reread from
                    // state at that moment, go to an Authenticate effect and the UI resets. On a
                    // failure, an error is shown only for ServerError or ErrorSource, and the UI
                    // is unlocked in every case.
                    loginUseCase.loginAsync(
                        email = email,
                        password = password,
                        rememberMe = autoLogin,
                        deviceId = language,
                        onSaved = {
                            sendEffect(LoginEffect.AuthFinish)
                        },
                        onBlocked = {
                            sendEffect(
                                LoginEffect.Authenticate(
                                    email = state.value.emailValue.text,
                                    password = state.value.passwordValue.text,
                                    spm = state.value.rememberValue
                                )
                            )
                            sendAction(LoginAction.ResetUi)
                        },
                        onFailure = { result ->
                            when (result) {
                                is ServerError -> sendAction(
                                    LoginAction.ShowError(result.toUiError())
                                )

                                is ErrorSource -> sendAction(
                                    LoginAction.ShowError(result.toAuthError())
                                )

                                else -> Unit
                            }
                            sendAction(LoginAction.UnlockUi)
                        }
                    )
                }
                // The state is returned unchanged because the outcome arrives later, through the
                // callbacks, as new actions.
                state.value
            }

            // After a failed attempt the fields are re-enabled but marked as errors, and the
            // button becomes pressable again; the error message is left as it is.
            LoginAction.UnlockUi ->
                state.value.copy(
                    emailState = FieldState.ERROR,
                    passwordState = FieldState.ERROR,
                    buttonState = ButtonState.ENABLE,
                )

            // After a block the screen returns to its clean state, clearing any message.
            LoginAction.ResetUi ->
                state.value.copy(
                    emailState = FieldState.NORMAL,
                    passwordState = FieldState.NORMAL,
                    buttonState = ButtonState.ENABLE,
                    error = null
                )

            is LoginAction.Prefill -> {
                // Prefill signs in straight away with the supplied credentials, skipping the field
                // validation that StartLogin performs.
                viewModelScope.launch(Dispatchers.IO) {
                    // A null email falls back to the typed one, but a null password becomes empty
                    // rather than using the typed password.
                    val mail = viewAction.email ?: state.value.emailValue.text
                    val pass = viewAction.password ?: ""
                    val spm = state.value.rememberValue
                    val lang = languageUseCase.getLanguage()

                    googleAuthUseCase.signIn(
                        username = mail,
                        password = pass,
                        remember = spm,
                        lang = lang,
                        onAuthorized = {
                            sendEffect(LoginEffect.AuthFinish)
                        },
                        onError = { result ->
                            when (result) {
                                is ServerError -> sendAction(
                                    LoginAction.ShowError(result.toUiError())
                                )

                                is ErrorSource -> sendAction(
                                    LoginAction.ShowError(result.toAuthError())
                                )

                                else -> Unit
                            }
                            sendAction(LoginAction.UnlockUi)
                        }
                    )
                }

                // The UI locks immediately while the sign-in runs; its callbacks later send
                // AuthFinish, or ShowError and UnlockUi.
                state.value.copy(
                    emailState = FieldState.DISABLE,
                    passwordState = FieldState.DISABLE,
                    buttonState = ButtonState.LOADING
                )
            }
        }
}
