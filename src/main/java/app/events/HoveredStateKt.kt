package app.events

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Represents whether the [FlowHolder] is currently being hovered.
 *
 * If you have an [FlowHolder] connected to an element, use this function to collect whether that element is
 * currently hovered.
 */
@Composable
fun FlowHolder.collectIsHoveredAsState(): State<Boolean> {
    val isHovered = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        val hoverInteractions = mutableListOf<Interaction>()
        // The list is created inside the effect, so a new holder restarts collection with an empty
        // list.
        interactions.collect(HoverStateUpdater(hoverInteractions, isHovered))
    }
    return isHovered
}
