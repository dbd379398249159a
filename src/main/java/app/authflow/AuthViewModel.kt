/*
 * Drives the two-factor code screen as an MVI reducer: each AuthEvent maps the current AuthState
 * to a new one, and side work is queued as further events or effects. OnButtonClick checks the
 * code locally and, when it is valid, locks the UI and queues TryLogin. TryLogin starts the login
 * on the IO dispatcher and returns the state unchanged. The login's callbacks come back as
 * ErrorOccurred and UnlockUi events, or as the AuthFinish effect once a session is stored.
 */
package app.authflow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.auth.login.LoginService
import app.auth.ui.ButtonState
import app.auth.ui.FieldState
import app.error.ServerError
import app.language.LanguageUseCase
import app.recaptcha.ErrorSource
import app.ui.MviViewModel
import app.ui.extensions.AuthError
import errors.toUiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.toAuthError
import resources.StringResources
import routes.LoginRoute

/**
 * The two-factor code screen: repeats the login of the route with the code from the user's
 * authenticator app; a stored session ends it with AuthFinish.
 */
class AuthViewModel(
    savedStateHandle: SavedStateHandle,
    private val loginUseCase: LoginService,
    private val languageUseCase: LanguageUseCase,
) : MviViewModel<AuthEvent, AuthEffect, AuthState>(AuthState()) {

    private val route = savedStateHandle.toRoute<LoginRoute>()

    override fun reduce(action: AuthEvent): AuthState = when (action) {
        is AuthEvent.CodeChanged -> state.value.copy(codeValue = action.value, codeState = FieldState.NORMAL)

        AuthEvent.OnButtonClick -> {
            val code = state.value.codeValue.text
            // Only exactly six characters, each a digit, pass. For example "12345" (length 5) and
            // "12a456" take the error branch, while "123456" goes on; an empty field fails the
            // length test.
            if (code.length != CODE_LENGTH || !code.all { it.isDigit() }) {
                sendEffect(AuthEffect.Vibrate)
                state.value.copy(codeState = FieldState.ERROR, error = AuthError.Resource(StringResources.codeInvalid))
            } else {
                // TryLogin is queued rather than handled inline, so this branch returns the
                // disabled, loading state first.
                sendAction(AuthEvent.TryLogin)
                state.value.copy(codeState = FieldState.DISABLE, buttonState = ButtonState.LOADING)
            }
        }

        AuthEvent.TryLogin -> {
            // The request runs off the main thread, and its callbacks never change state directly:
            // they send actions back through this reducer.
            viewModelScope.launch(Dispatchers.IO) {
                loginUseCase.loginAsync(
                    email = route.email,
                    password = route.password,
                    rememberMe = route.rememberMe,
                    deviceId = languageUseCase.getLanguage(),
                    deviceName = state.value.codeValue.text,
                    onSaved = { sendEffect(AuthEffect.AuthFinish) },
                    onBlocked = {
                        sendAction(AuthEvent.ErrorOccurred(AuthError.Resource(StringResources.codeInvalid)))
                        sendAction(AuthEvent.UnlockUi)
                    },
                    onFailure = { result ->
                        when (result) {
                            is ServerError -> sendAction(AuthEvent.ErrorOccurred(result.toUiError()))
                            is ErrorSource -> sendAction(AuthEvent.ErrorOccurred(result.toAuthError()))
                        }
                        sendAction(AuthEvent.UnlockUi)
                    },
                )
            }
            // The state is unchanged here, so the field stays disabled and the button keeps
            // loading until a callback sends UnlockUi.
            state.value
        }

        is AuthEvent.ErrorOccurred -> {
            sendEffect(AuthEffect.Vibrate)
            state.value.copy(error = action.error)
        }

        AuthEvent.HideError -> state.value.copy(error = null)

        // After a failed or blocked login the button can be tapped again, but the field keeps its
        // error frame until CodeChanged resets it to NORMAL.
        AuthEvent.UnlockUi -> state.value.copy(codeState = FieldState.ERROR, buttonState = ButtonState.ENABLE)
    }

    private companion object {
        const val CODE_LENGTH = 6
    }
}
