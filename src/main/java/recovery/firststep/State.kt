/*
 * Immutable screen state holding the email text and field label, the button state and an optional
 * error; the defaults give an empty, enabled form with no error.
 */
package recovery.firststep

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.ButtonState
import app.auth.ui.FieldState as FieldLabel
import mvi.MviState
import app.ui.extensions.AuthError

data class State(
    val emailValue: TextFieldValue = TextFieldValue(""),
    val emailState: FieldLabel = FieldLabel.NORMAL,
    val buttonState: ButtonState = ButtonState.ENABLE,
    val error: AuthError? = null
): MviState
