/*
 * One-shot auth screen signals: finish authentication, or trigger a vibration.
 */
package app.authflow

import mvi.MviEffect

sealed class AuthEffect : MviEffect {
    data object AuthFinish : AuthEffect()
    data object Vibrate : AuthEffect()
}
