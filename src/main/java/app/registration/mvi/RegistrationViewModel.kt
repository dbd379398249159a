/*
 * Turns registration screen actions into new immutable states, with every reduce branch returning
 * a copy of the current state.value. Pressing the button checks the email, the password length
 * against 6 and 24, and the agreement checkbox. Only when all three pass does it lock the form
 * into a loading state and start registration on Dispatchers.Default. The background jobs either
 * send an AuthFinish effect or call sendAction with ErrorReceived and then UnlockUi, so failures
 * come back through reduce in that order. CredentialsSubmitted takes the same lock-then-launch
 * path through the login manager.
 */
package app.registration.mvi

import androidx.lifecycle.viewModelScope
import app.auth.login.LoginManager
import app.auth.ui.ButtonState
import app.auth.ui.CheckboxState
import app.auth.ui.FieldState as FieldLabel
import app.auth3.AuthFlow
import app.recaptcha.ErrorSource as DomainError
import mapper.toAuthError as mapToAuthError
import app.error.ServerError as NetworkError
import errors.toUiError as mapToUiError
import app.language.LanguageUseCase
import app.resources.StringResources
import app.ui.MviViewModel
import app.ui.extensions.AuthError
import app.ui.isLengthInRange
import app.ui.isShorterThan
import app.ui.isValidEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds two sign-in paths: registrationUseCase serves the button flow, and googleAuthUseCase
 * serves submitted credentials. Both read the current language from languageUseCase.
 */
class RegistrationViewModel(
    private val registrationUseCase: AuthFlow,
    private val googleAuthUseCase: LoginManager,
    private val languageUseCase: LanguageUseCase,
) : MviViewModel<RegistrationAction, RegistrationEffect, RegistrationState>(
    RegistrationState()
) {
    /**
     * Fields that a branch does not name keep their current values, because each branch builds on
     * state.value.copy.
     */
    override fun reduce(viewAction: RegistrationAction): RegistrationState = when (viewAction) {
        is RegistrationAction.EmailChanged -> state.value.copy(
            emailValue = viewAction.value,
            emailState = FieldLabel.NORMAL
        )

        is RegistrationAction.PasswordChanged -> state.value.copy(
            passwordValue = viewAction.value,
            passwordState = FieldLabel.NORMAL
        )

        // Each dispatch flips the flag, so two actions in a row restore the original visibility.
        RegistrationAction.SwitchPasswordVisibility -> {
            state.value.copy(
                passwordVisible = state.value.passwordVisible.not()
            )
        }

        is RegistrationAction.CheckboxChanged -> state.value.copy(
            checkboxState = viewAction.state
        )

        RegistrationAction.OnButtonClick -> {
            val isEmailCorrect = state.value.emailValue.text.isValidEmail
            // A password that fails this check is later classed as too short or too long, with 6
            // and 24 as the message arguments.
            val isPasswordCorrect = state.value.passwordValue.text.isLengthInRange(6, 24)

            // A checkbox that is not CHECKED becomes ERROR, so every failing branch can mark the
            // agreement too.
            val agreement: CheckboxState =
                if (state.value.checkboxState == CheckboxState.CHECKED) {
                    state.value.checkboxState
                } else {
                    CheckboxState.ERROR
                }
            when {
                // This is true only when both checks fail, for example a malformed email with a
                // three-character password. It must come before the email-only branch, or that
                // branch would catch this case first.
                !(isPasswordCorrect || isEmailCorrect) -> {
                    // неправильная почта и неправильный пароль
                    sendEffect(RegistrationEffect.Vibrate)
                    state.value.copy(
                        emailState = FieldLabel.ERROR,
                        passwordState = FieldLabel.ERROR,
                        checkboxState = agreement,
                        error = AuthError.Resource(resource = StringResources.INVALID_INPUT)
                    )
                }

                !isEmailCorrect -> {
                    // неправильная почта
                    sendEffect(RegistrationEffect.Vibrate)
                    state.value.copy(
                        emailState = FieldLabel.ERROR,
                        checkboxState = agreement,
                        error = AuthError.Resource(resource = StringResources.INVALID_EMAIL)
                    )
                }

                !isPasswordCorrect -> { // короткий пароль
                    // A password that fails the range check but is not shorter than 6 is treated
                    // as too long. For example, a 4-character password reports PASSWORD_TOO_SHORT
                    // with 6, and a 30-character one reports PASSWORD_TOO_LONG with 24.
                    if (state.value.passwordValue.text.isShorterThan(6)) {
                        sendEffect(RegistrationEffect.Vibrate)
                        state.value.copy(
                            passwordState = FieldLabel.ERROR,
                            checkboxState = agreement,
                            error = AuthError.Resource(resource = StringResources.PASSWORD_TOO_SHORT, arrayOf(6))
                        )
                        // длинный пароль
                    } else {
                        sendEffect(RegistrationEffect.Vibrate)
                        state.value.copy(
                            passwordState = FieldLabel.ERROR,
                            checkboxState = agreement,
                            error = AuthError.Resource(resource = StringResources.PASSWORD_TOO_LONG, arrayOf(24))
                        )
                    }
                }

                // This is reached only when both email and password are valid. The agreement alone
                // then blocks submission, and field states stay as they were.
                agreement == CheckboxState.ERROR -> { // нет согласия
                    sendEffect(RegistrationEffect.Vibrate)
                    state.value.copy(
                        checkboxState = CheckboxState.ERROR,
                        error = AuthError.Resource(resource = StringResources.INVALID_INPUT)
                    )
                }

                else -> { // все поля корректны
                    // The job reads emailValue and passwordValue from state, and this branch
                    // leaves both unchanged, so the job sees the submitted values whether or not
                    // the new state has been applied.
                    launchRegistration()
                    state.value.copy(
                        emailState = FieldLabel.DISABLE,
                        passwordState = FieldLabel.DISABLE,
                        checkboxState = CheckboxState.DISABLE,
                        buttonState = ButtonState.LOADING
                    )
                }
            }
        }

        // Only the message is cleared; any field or checkbox error marks stay until the user edits
        // them.
        RegistrationAction.HideError -> {
            state.value.copy(
                error = null
            )
        }

        is RegistrationAction.ErrorReceived -> {
            // Every received error vibrates, including those that the background jobs send before
            // UnlockUi.
            sendEffect(RegistrationEffect.Vibrate)
            state.value.copy(
                error = viewAction.error
            )
        }

        // This follows a failed sign-in, so both fields stay marked as errors until EmailChanged
        // or PasswordChanged resets them to NORMAL. The checkbox goes back to CHECKED because
        // submission required it.
        RegistrationAction.UnlockUi -> {
            state.value.copy(
                emailState = FieldLabel.ERROR,
                passwordState = FieldLabel.ERROR,
                checkboxState = CheckboxState.CHECKED,
                buttonState = ButtonState.ENABLE
            )
        }

        is RegistrationAction.CredentialsSubmitted -> {
            viewModelScope.launch(Dispatchers.Default) {
                // A null email falls back to the typed email, but a null password becomes an empty
                // string, not the typed password.
                val login = viewAction.email ?: state.value.emailValue.text
                val password = viewAction.password ?: ""
                googleAuthUseCase.signIn(
                    username = login,
                    password = password,
                    lang = languageUseCase.getLanguage(),
                    onAuthorized = {
                        sendEffect(effect = RegistrationEffect.AuthFinish)
                    },
                    onError = {
                        when (it) {
                            is NetworkError -> {
                                // An error that is neither NetworkError nor DomainError sends no
                                // ErrorReceived, but UnlockUi below still runs.
                                sendAction(action = RegistrationAction.ErrorReceived(it.mapToUiError()))
                            }

                            is DomainError -> {
                                sendAction(action = RegistrationAction.ErrorReceived(it.mapToAuthError()))
                            }
                        }
                        sendAction(action = RegistrationAction.UnlockUi)
                    }
                )
            }
            // This state is returned at once, while the sign-in coroutine keeps running in the
            // background.
            state.value.copy(
                emailState = FieldLabel.DISABLE,
                passwordState = FieldLabel.DISABLE,
                checkboxState = CheckboxState.DISABLE,
                buttonState = ButtonState.LOADING
            )
        }
    }

    /**
     * The returned Job is not kept by the caller, so nothing cancels it apart from viewModelScope
     * itself.
     */
    private fun launchRegistration(): Job =
        viewModelScope.launch(Dispatchers.Default) {
            val email = state.value.emailValue.text
            val password = state.value.passwordValue.text
            val language = languageUseCase.getLanguage()
            registrationUseCase.signIn(
                login = email,
                password = password,
                email = "",
                phone = language,
                onSuccess = {
                    sendEffect(effect = RegistrationEffect.AuthFinish)
                },
                onFailure = {
                    when (it) {
                        is NetworkError -> {
                            // ErrorReceived is queued before UnlockUi, so the message and
                            // vibration come first and then the form is enabled again.
                            sendAction(action = RegistrationAction.ErrorReceived(it.mapToUiError()))
                        }

                        is DomainError -> {
                            sendAction(action = RegistrationAction.ErrorReceived(it.mapToAuthError()))
                        }
                    }
                    sendAction(action = RegistrationAction.UnlockUi)
                }
            )
        }
}
