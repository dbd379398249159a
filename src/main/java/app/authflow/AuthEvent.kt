/*
 * Actions sent to the auth view model through sendAction; only error and code changes carry data.
 */
package app.authflow

import androidx.compose.ui.text.input.TextFieldValue
import app.ui.extensions.AuthError
import mvi.MviAction

sealed class AuthEvent : MviAction {
    class ErrorOccurred(val error: AuthError) : AuthEvent()
    /**
     * Holds the whole TextFieldValue, so cursor and selection travel with the text.
     */
    class CodeChanged(val value: TextFieldValue) : AuthEvent()

    data object TryLogin : AuthEvent()
    data object HideError : AuthEvent()
    data object UnlockUi : AuthEvent()
    data object OnButtonClick : AuthEvent()
}
