/*
 * Events the login screen sends as MviAction: code and password edits carry the new
 * TextFieldValue, ShowError carries the AuthError, and the rest are signals with no payload.
 */
package app.auth2

import androidx.compose.ui.text.input.TextFieldValue
import mvi.MviAction
import app.ui.extensions.AuthError

sealed class LoginViewAction: MviAction {

    class CodeChanged(val value: TextFieldValue) : LoginViewAction()
    class PasswordChanged(val value: TextFieldValue) : LoginViewAction()
    class ShowError(val error: AuthError) : LoginViewAction()
    data object SwitchPasswordVisibility: LoginViewAction()
    data object OnButtonClick : LoginViewAction()
    data object HideError : LoginViewAction()
    data object TrySetPassword : LoginViewAction()
    data object UnlockUi : LoginViewAction()
}
