/*
 * Holds the immutable UI state of the login form: text and label state for the email and password
 * fields, password visibility, a remember flag that starts true, auto-login, button state and an
 * optional error.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.ButtonState
import app.auth.ui.FieldState as FieldLabel
import app.ui.extensions.AuthError
import mvi.MviState

data class LoginState(
    val emailValue: TextFieldValue = TextFieldValue(""),
    val emailState: FieldLabel = FieldLabel.NORMAL,
    val passwordValue: TextFieldValue = TextFieldValue(""),
    val passwordState: FieldLabel = FieldLabel.NORMAL,
    val passwordVisible: Boolean = false,
    val rememberValue: Boolean = true,
    val autoLogin: Boolean = false,
    val buttonState: ButtonState = ButtonState.ENABLE,
    val error: AuthError? = null
) : MviState
