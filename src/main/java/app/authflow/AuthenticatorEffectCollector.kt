/*
 * Turns one-shot authentication effects into UI actions: a finish effect runs the dismiss
 * callback, and a vibrate effect vibrates the device through the supplied context.
 */
package app.authflow

import android.content.Context
import app.ui.extensions.vibrate
import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticatorEffectCollector constructor(
    private val onDismiss: () -> Unit,
    private val context: Context,
) : FlowCollector<AuthEffect> {
    override suspend fun emit(value: AuthEffect) {
        when (value) {
            AuthEffect.AuthFinish -> onDismiss()
            AuthEffect.Vibrate -> {
                context.vibrate()
            }
        }
    }
}
