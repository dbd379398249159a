/*
 * Routes each one-shot registration effect to the platform: AuthFinish calls the supplied success
 * callback, and Vibrate vibrates the device through the given context.
 */
package app.registration.mvi

import android.content.Context
import app.ui.extensions.vibrate
import kotlinx.coroutines.flow.FlowCollector

class RegistrationCollector(
    private val onAuthSuccess: () -> Unit,
    private val context: Context
) : FlowCollector<RegistrationEffect> {

    override suspend fun emit(value: RegistrationEffect) {
        when (value) {
            RegistrationEffect.AuthFinish -> onAuthSuccess()
            RegistrationEffect.Vibrate -> context.vibrate()
        }
    }
}
