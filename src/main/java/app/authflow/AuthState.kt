/*
 * Immutable screen state the login route collects and passes to AuthenticatorScreen; defaults mean
 * an empty code, normal field, enabled button and no error.
 */
package app.authflow

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.ui.ButtonState
import app.auth.ui.FieldState as FieldLabel
import app.ui.extensions.AuthError
import mvi.MviState

data class AuthState(
    val codeValue: TextFieldValue = TextFieldValue(""),
    val codeState: FieldLabel = FieldLabel.NORMAL,
    val buttonState: ButtonState = ButtonState.ENABLE,
    val error: AuthError? = null
) : MviState {
    /**
     * Labels the output as State rather than AuthState.
     */
    override fun toString(): String =
        "State(codeValue=$codeValue, codeState=$codeState, buttonState=$buttonState, error=$error)"
}
