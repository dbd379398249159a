package backpress

import androidx.activity.BackEventCompat as b_2
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import kotlinx.coroutines.flow.Flow

/**
 * Composable component that registers a back callback with the current back dispatcher
 * for as long as it is in the composition.
 *
 * @param enabled which allows for dynamic changes to the enabled state
 * @param onBack receives the flow of back events and must collect it
 */
@Composable
fun BackHandler(
    enabled: Boolean = true,
    onBack: suspend (Flow<b_2>) -> Unit,
) {
    // The callback is created once and always reads the latest onBack
    val currentOnBack = rememberUpdatedState(onBack)
    // Handlers launch in this scope, so their collectors are cancelled when BackHandler leaves the
    // composition.
    val scope = rememberCoroutineScope()
    // The initial enabled value is used only once. Later changes reach the callback through the
    // effect below.
    val callback = remember { BackPressedCallback(enabled, scope, currentOnBack) }

    // Keep the enabled state of the callback in sync with [enabled]
    LaunchedEffect(enabled) { callback.isEnabled = enabled }

    val onBackPressedDispatcherOwner = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }

    val backDispatcher = onBackPressedDispatcherOwner.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on both values, so a new lifecycle owner or dispatcher disposes the old registration
    // and runs this again.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(
            lifecycleOwner,
            callback
        )

        onDispose { callback.remove() }
    }
}
