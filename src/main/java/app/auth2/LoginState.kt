package app.auth2

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.ButtonState
import app.auth.ui.FieldLabel
import app.ui.MviState
import app.ui.extensions.AuthError

/**
 * Only code and password keep selection via TextFieldValue. A null error means no error is shown.
 */
data class LoginState(
    val emailValue: String = "",
    val codeValue: TextFieldValue = TextFieldValue(""),
    val codeState: FieldLabel = FieldLabel.NORMAL,
    val passwordValue: TextFieldValue = TextFieldValue(""),
    val passwordState: FieldLabel = FieldLabel.NORMAL,
    val passwordVisible: Boolean = false,
    val buttonState: ButtonState = ButtonState.ENABLE,
    val error: AuthError? = null,
) : MviState
