/*
 * Lists each user input and internal signal the registration view model handles, as subtypes of a
 * sealed type so handlers can match them exhaustively.
 */
package app.registration.mvi

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.CheckboxState
import app.ui.extensions.AuthError
import mvi.MviAction

sealed class RegistrationAction : MviAction {
    /**
     * Field actions carry TextFieldValue so that cursor and selection travel with the text.
     */
    class EmailChanged(val value: TextFieldValue) : RegistrationAction()
    class PasswordChanged(val value: TextFieldValue) : RegistrationAction()
    data object SwitchPasswordVisibility : RegistrationAction()
    /**
     * Unlike the field actions, this carries nullable plain strings, not TextFieldValue.
     */
    class CredentialsSubmitted(val email: String?, val password: String?) : RegistrationAction()
    class CheckboxChanged(val state: CheckboxState) : RegistrationAction()
    data object OnButtonClick : RegistrationAction()
    data object UnlockUi : RegistrationAction()
    class ErrorReceived(val error: AuthError) : RegistrationAction()
    data object HideError : RegistrationAction()
}
