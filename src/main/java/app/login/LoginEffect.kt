/*
 * One-off login outputs: a vibration, finished authentication, or a request to authenticate with
 * an email, a password and an spm flag.
 */
package app.login

import mvi.MviEffect

internal sealed class LoginEffect : MviEffect {
    data object Vibrate : LoginEffect()
    data object AuthFinish : LoginEffect()
    class Authenticate internal constructor(
        val email: String,
        val password: String,
        val spm: Boolean
    ) : LoginEffect()
}
