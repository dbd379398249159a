/*
 * Immutable snapshot of the login screen, holding the email, the code and password inputs with
 * their field labels, password visibility, the button state and any current auth error.
 */
package app.auth2

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.ButtonState
import app.auth.ui.FieldState as FieldLabel
import mvi.MviState
import app.ui.extensions.AuthError

data class LoginState(
    val email: String = "",
    val code: TextFieldValue = TextFieldValue(""),
    val codeState: FieldLabel = FieldLabel.NORMAL,
    val password: TextFieldValue = TextFieldValue(""),
    val passwordState: FieldLabel = FieldLabel.NORMAL,
    val passwordVisible: Boolean = false,
    val buttonState: ButtonState = ButtonState.ENABLE,
    val error: AuthError? = null,
) : MviState
