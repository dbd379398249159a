package app.events

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Represents whether the [FlowHolder] is currently pressed or not.
 *
 * If you have an [FlowHolder] connected to a clickable element, use this function to collect whether
 * that element is currently pressed or not.
 */
@Composable
fun FlowHolder.collectIsPressedAsState(): State<Boolean> {
    val isPressed = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        val pressInteractions = mutableListOf<Interaction>()
        // The list is created inside the effect, so a new holder restarts collection with an empty
        // list.
        interactions.collect(PressStateUpdater(pressInteractions, isPressed))
    }
    return isPressed
}
