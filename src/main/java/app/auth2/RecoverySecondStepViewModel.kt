/*
 * Holds the state of the second recovery step, where the user enters a four-digit code and a new
 * password for the email taken from the navigation route. Each view action is turned into a new
 * LoginState by reduce, and validation happens only on the button click, which disables the fields
 * and queues TrySetPassword. TrySetPassword starts the request on the IO dispatcher. Its callbacks
 * come back as a Login effect on success, or as ShowError followed by UnlockUi on failure.
 */
package app.auth2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.auth.ui.ButtonState
import app.auth.ui.FieldState
import app.language.LanguageUseCase
import app.recaptcha.PasswordResetEmailRecaptchaHandler
import app.ui.MviViewModel
import app.ui.extensions.AuthError
import app.recaptcha.ErrorSource
import app.ui.isLengthInRange
import app.ui.isShorterThan
import com.wellelia.main.R
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.toUiError
import mapper.toAuthError
import app.error.ServerError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class RecoverySecondStepViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val setUserPasswordUseCase: PasswordResetEmailRecaptchaHandler,
    private val languageUseCase: LanguageUseCase
) : MviViewModel<LoginViewAction, LoginEffect, LoginState>(
    LoginState(
        email = savedStateHandle.toRoute<RecoverySecondStepRoute>().email
    )
) {
    override fun reduce(viewAction: LoginViewAction): LoginState {
        // Editing either field resets that field's marker to NORMAL, but the shared error message
        // stays until HideError.
        return when (viewAction) {
            is LoginViewAction.CodeChanged -> state.value.copy(
                code = viewAction.value,
                codeState = FieldState.NORMAL
            )

            is LoginViewAction.PasswordChanged -> state.value.copy(
                password = viewAction.value,
                passwordState = FieldState.NORMAL
            )

            LoginViewAction.SwitchPasswordVisibility -> state.value.copy(passwordVisible = !state.value.passwordVisible)
            // Fields are checked only on click. For example, code "0421" passes, while "042a" and
            // "04213" fail. An empty password gets the too-short password message.
            LoginViewAction.OnButtonClick -> {
                // The code must be exactly four digits
                val validUserCode =
                    state.value.code.text.length == 4 && state.value.code.text.all { it.isDigit() }
                // For example, a 3-character password gets the too-short message with argument 6,
                // and a 30-character one gets the too-long message with argument 24.
                val validPassword = state.value.password.text.isLengthInRange(6, 24)
                // A bad code marks both fields as errors even when the password is valid, and the
                // password message is then not built.
                if (!validUserCode) {
                    sendEffect(LoginEffect.Vibrate)
                    return state.value.copy(
                        codeState = FieldState.ERROR,
                        passwordState = FieldState.ERROR,
                        error = AuthError.Resource(
                            R.string.invalid_code_error
                        ),

                        )
                } else if (!validPassword) {
                    sendEffect(LoginEffect.Vibrate)
                    val message = if (state.value.password.text.isShorterThan(6)) {
                        AuthError.Resource(
                            R.string.password_too_short_error,
                            arrayOf(6)
                        )
                    } else {

                        AuthError.Resource(
                            R.string.password_too_long_error,
                            arrayOf(24)
                        )
                    }
                    return state.value.copy(
                        passwordState = FieldState.ERROR,
                        error = message

                    )
                }

                // Only input that passed both checks gets here. The fields stay disabled and the
                // button shows loading until a failure sends UnlockUi.
                sendAction(LoginViewAction.TrySetPassword)
                return state.value.copy(
                    passwordState = FieldState.DISABLE,
                    codeState = FieldState.DISABLE,
                    buttonState = ButtonState.LOADING
                )

            }

            // resetError
            LoginViewAction.HideError -> state.value.copy(
                error = null
            )
            // update error
            is LoginViewAction.ShowError -> {
                sendEffect(LoginEffect.Vibrate)
                state.value.copy(
                    error = viewAction.error

                )
            }

            LoginViewAction.TrySetPassword -> {
                // The request runs off the main thread, and its callbacks send actions and effects
                // back instead of returning a state, so this branch leaves the state unchanged.
                viewModelScope.launch(Dispatchers.IO) {
                    // Email, password, code and language are read when the coroutine runs, not
                    // when this action was reduced.
                    val email = state.value.email
                    val password = state.value.password.text
                    val userCode = state.value.code.text
                    val language = languageUseCase.getLanguage()
                    // The code, password and language are passed under the parameters user, domain
                    // and subject.
                    setUserPasswordUseCase.requestPasswordReset(
                        email = email,
                        user = userCode,
                        domain = password,
                        subject = language,
                        onSuccess = {
                            sendEffect(
                                LoginEffect.Login(
                                    state.value.email,
                                    state.value.password.text
                                )
                            )
                        },
                        onFailure = {
                            when (it) {
                                is ServerError -> {
                                    // Server errors and ErrorSource errors go through different
                                    // converters, but both end up as ShowError, which also
                                    // vibrates.
                                    val error = it.toUiError()
                                    sendAction(LoginViewAction.ShowError(error))
                                }

                                is ErrorSource -> {
                                    val error = it.toAuthError()
                                    sendAction(LoginViewAction.ShowError(error))
                                }
                            }

                            sendAction(LoginViewAction.UnlockUi)

                        }
                    )
                }
                state.value
            }

            // After a failed request the button is enabled again, while both fields stay marked as
            // errors until the user edits them.
            LoginViewAction.UnlockUi -> state.value.copy(
                buttonState = ButtonState.ENABLE,
                codeState = FieldState.ERROR,
                passwordState = FieldState.ERROR
            )
        }
    }


}
