/*
 * Turns a flow of Compose interactions into a focused flag by keeping the Focus interactions that
 * have not yet been matched by their Unfocus.
 */
package app.events

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FocusStateUpdater(
    private val list: MutableList<Interaction>,
    private val isFocused: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Focus -> list.add(value)
            is Unfocus -> list.remove(value.focus)
        }
        // Two Focus events followed by one Unfocus leave one entry, so the flag stays true.
        isFocused.value = list.isNotEmpty()
    }
}
