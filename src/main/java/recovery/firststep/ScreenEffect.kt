/*
 * One-off effects for the screen: navigate with an email string, or vibrate.
 */
package recovery.firststep

import mvi.MviEffect

sealed class ScreenEffect: MviEffect {
    class NavigateWithEmail(val email: String): ScreenEffect()
    data object Vibrate: ScreenEffect()
}
