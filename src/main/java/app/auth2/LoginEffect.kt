/*
 * One-shot login screen effects: submit credentials, or trigger a vibration.
 */
package app.auth2

import mvi.MviEffect

sealed class LoginEffect: MviEffect {
    class Login(val email: String, val password: String) : LoginEffect()
    data object Vibrate : LoginEffect()
}
