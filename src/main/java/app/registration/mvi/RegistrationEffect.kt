/*
 * Defines one-shot registration effects: finishing authentication and vibrating.
 */
package app.registration.mvi

import mvi.MviEffect

sealed class RegistrationEffect : MviEffect {
    data object AuthFinish : RegistrationEffect()
    data object Vibrate : RegistrationEffect()
}
