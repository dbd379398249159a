/*
 * Turns a flow of Compose interactions into a hovered flag by keeping the Enter interactions that
 * have not yet been closed by their matching Exit.
 */
package app.events

import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.HoverInteraction.Exit
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class HoverStateUpdater(
    private val list: MutableList<Interaction>,
    private val isHovered: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Enter -> list.add(value)
            is Exit -> list.remove(value.enter)
        }
        // Other interaction types leave the list unchanged but still rewrite the flag.
        isHovered.value = list.isNotEmpty()
    }
}
