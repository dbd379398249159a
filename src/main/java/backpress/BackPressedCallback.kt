package backpress

import androidx.activity.BackEventCompat as b_2
import androidx.activity.OnBackPressedCallback as y_2
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Holds at most one handler. Each handler captures onBack's value at the moment it is created.
 */
internal class BackPressedCallback(
    enabled: Boolean,
    private val scope: CoroutineScope,
    private val onBack: State<suspend (Flow<b_2>) -> Unit>,
) : y_2(enabled) {

    // Handler of the current back events
    private var handler: BackCallbackHandler? = null

    override fun handleOnBackCancelled() {
        super.handleOnBackCancelled()
        // Cancel any pending back events
        handler?.cancel()
    }

    /**
     * Replaces a handler created with enabled = false and closes the channel of the handler.
     */
    override fun handleOnBackPressed() {
        if (handler?.enabled == false) {
            handler?.cancel()
            handler = null
        }

        // A handler created in handleOnBackStarted is kept, so its collector still receives the
        // events sent through handleOnBackProgressed.
        if (handler == null)
            handler = BackCallbackHandler(scope, enabled = false, onBack.value)

        // Closing lets the collector finish after any buffered events.
        handler?.isEmpty()
    }

    /**
     * Forwards the back event to the current handler, if any
     */
    override fun handleOnBackProgressed(backEvent: b_2) {
        super.handleOnBackProgressed(backEvent)
        // With no handler yet, the event is dropped.
        handler?.awaitBackEvent(backEvent)
    }

    /**
     * Cancels the current handler and replaces it with one created with enabled = true
     */
    override fun handleOnBackStarted(backEvent: b_2) {
        super.handleOnBackStarted(backEvent)
        // Cancelling the earlier handler drops any events it had not delivered.
        handler?.cancel()
        handler = BackCallbackHandler(scope, enabled = true, onBack.value)
    }
}
