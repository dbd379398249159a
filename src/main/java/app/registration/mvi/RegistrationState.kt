/*
 * Immutable registration screen state: field text and display states, password visibility,
 * checkbox and button states, and an optional error. Defaults give empty fields, an unchecked box,
 * an enabled button and no error.
 */
package app.registration.mvi

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.ButtonState
import app.auth.ui.CheckboxState
import app.auth.ui.FieldState
import app.ui.extensions.AuthError
import mvi.MviState

data class RegistrationState(
    val emailValue: TextFieldValue = TextFieldValue(""),
    val emailState: FieldState = FieldState.NORMAL,
    val passwordValue: TextFieldValue = TextFieldValue(""),
    val passwordState: FieldState = FieldState.NORMAL,
    val passwordVisible: Boolean = false,
    val checkboxState: CheckboxState = CheckboxState.UNCHECKED,
    val buttonState: ButtonState = ButtonState.ENABLE,
    val error: AuthError? = null,
) : MviState
