/*
 * Turns a flow of Compose interactions into a pressed flag by keeping the Press interactions that
 * are still open. A Release or a Cancel each closes the Press it refers to.
 */
package app.events

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction.Cancel
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class PressStateUpdater(
    private val list: MutableList<Interaction>,
    private val isPressed: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Press -> list.add(value)
            is Release -> list.remove(value.press)
            is Cancel -> list.remove(value.press)
        }
        // After Press, Press, Release the list holds one Press, so the flag is true.
        isPressed.value = list.isNotEmpty()
    }
}
