/*
 * Turns each step 1 action into a new state. A valid e-mail starts the reset request on the IO
 * dispatcher and locks the field and the button at once. On success the view model sends the
 * navigate effect with the e-mail and then resets the screen. On failure it maps the error to a
 * message and unlocks the screen. Every shown error also vibrates.
 */
package recovery.firststep

import androidx.lifecycle.viewModelScope
import app.auth.ui.ButtonState
import app.auth.ui.FieldState
import app.error.ServerError
import app.language.LanguageUseCase
import app.recaptcha.ErrorSource
import app.recaptcha.PasswordResetRecaptchaHandler
import app.ui.MviViewModel
import app.ui.extensions.AuthError
import app.ui.isValidEmail
import errors.toUiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.toAuthError
import resources.StringResources

/**
 * Recovery step 1: asks the server to mail a reset key to the typed e-mail, then goes on to step
 * 2 with that e-mail.
 */
class RecoveryFirstStepViewModel(
    private val passwordResetUseCase: PasswordResetRecaptchaHandler,
    private val languageUseCase: LanguageUseCase,
) : MviViewModel<ScreenAction, ScreenEffect, State>(State()) {

    override fun reduce(action: ScreenAction): State = when (action) {
        is ScreenAction.EmailChanged -> state.value.copy(emailValue = action.value, emailState = FieldState.NORMAL)

        ScreenAction.OnButtonClick -> {
            val email = state.value.emailValue.text.trim()
            if (!email.isValidEmail) {
                sendEffect(ScreenEffect.Vibrate)
                state.value.copy(emailState = FieldState.ERROR, error = AuthError.Resource(StringResources.emailInvalid))
            } else {
                // The request runs outside reduce, which returns the locked state straight away;
                // the outcome comes back later as actions.
                viewModelScope.launch(Dispatchers.IO) {
                    // A server error and a missing reCAPTCHA token each become a shown message,
                    // and UnlockUi follows in either case.
                    passwordResetUseCase.requestPasswordReset(
                        email = email,
                        password = languageUseCase.getLanguage(),
                        onSuccess = {
                            sendEffect(ScreenEffect.NavigateWithEmail(email))
                            sendAction(ScreenAction.ResetUi)
                        },
                        onFailure = { result ->
                            when (result) {
                                is ServerError -> sendAction(ScreenAction.ErrorShown(result.toUiError()))
                                is ErrorSource -> sendAction(ScreenAction.ErrorShown(result.toAuthError()))
                            }
                            sendAction(ScreenAction.UnlockUi)
                        },
                    )
                }
                state.value.copy(emailState = FieldState.DISABLE, buttonState = ButtonState.LOADING)
            }
        }

        is ScreenAction.ErrorShown -> {
            sendEffect(ScreenEffect.Vibrate)
            state.value.copy(error = action.error)
        }

        ScreenAction.HideError -> state.value.copy(error = null)

        // The field keeps the error look, since unlocking only follows a failed request, and the
        // button works again.
        ScreenAction.UnlockUi -> state.value.copy(emailState = FieldState.ERROR, buttonState = ButtonState.ENABLE)

        // A fresh State keeps only the typed e-mail, clearing the error and the field and button
        // states.
        ScreenAction.ResetUi -> State(emailValue = state.value.emailValue)
    }
}
