/*
 * Lists the actions the recovery first-step screen sends to its view model as MviAction values;
 * only EmailChanged and ErrorShown carry data.
 */
package recovery.firststep

import androidx.compose.ui.text.input.TextFieldValue
import mvi.MviAction
import app.ui.extensions.AuthError

sealed class ScreenAction: MviAction {
    data object ResetUi: ScreenAction()
    data object UnlockUi: ScreenAction()
    class EmailChanged(val value: TextFieldValue): ScreenAction()
    class ErrorShown(val error: AuthError): ScreenAction()
    data object HideError: ScreenAction()
    data object OnButtonClick: ScreenAction()
}
