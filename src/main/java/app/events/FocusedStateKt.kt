package app.events

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Represents whether the [FlowHolder] is currently focused or not.
 *
 * If you have [FlowHolder] on an element that requires focus, use this function to collect whether that
 * element is currently focused or not.
 */
@Composable
fun FlowHolder.collectIsFocusedAsState(): State<Boolean> {
    // Remembered without a key, so the same State object is returned on every recomposition.
    val isFocused = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        val focusedInteractions = mutableListOf<Interaction>()
        // The list is created inside the effect, so a new holder restarts collection with an empty
        // list.
        interactions.collect(FocusStateUpdater(focusedInteractions, isFocused))
    }
    return isFocused
}
