/*
 * Defines the inputs the login screen's reducer handles: field edits, the visibility toggle,
 * validation and login requests, showing and hiding errors, unlocking and resetting the UI, and a
 * prefilled sign-in with optional credentials.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue
import app.ui.extensions.AuthError
import mvi.MviAction

internal sealed class LoginAction : MviAction {
    class EmailChanged(val value: TextFieldValue) : LoginAction()
    class PasswordChanged(val value: TextFieldValue) : LoginAction()
    data object SwitchPasswordVisibility : LoginAction()
    data object StartLogin : LoginAction()
    data object HideError : LoginAction()
    class ShowError(val error: AuthError) : LoginAction()
    data object UnlockUi : LoginAction()
    data object ResetUi : LoginAction()
    data object TryLogin : LoginAction()
    class Prefill(
        val email: String?,
        val password: String?
    ) : LoginAction()
}
