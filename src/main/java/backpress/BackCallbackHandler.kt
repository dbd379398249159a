package backpress

import androidx.activity.BackEventCompat as b_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * A helper class for [BackHandler] to process back events.
 *
 * @param scope the coroutine scope from the [BackHandler]'s environment
 * @param enabled true when created in [BackPressedCallback.handleOnBackStarted], false when created in [BackPressedCallback.handleOnBackPressed]
 * @param collector is invoked with the flow of back events as soon as the handler is created.
 */
internal class BackCallbackHandler(
    scope: CoroutineScope,
    val enabled: Boolean,
    collector: suspend (Flow<b_2>) -> Unit,
) {
    /**
     * The channel of back events that is passed to the collector as a flow
     */
    val backEvents = Channel<b_2>(capacity = Channel.BUFFERED, onBufferOverflow = BufferOverflow.SUSPEND)

    /**
     * Runs the collector on the flow of back events and checks that the flow was collected.
     */
    private val collectorJob = scope.launch {
        // Set when the flow completes, whether normally, by error or by cancellation.
        var flowReceived = false

        // consumeAsFlow permits a single collection. Collecting it twice throws.
        val effectFlow = backEvents.consumeAsFlow()
            .onCompletion { flowReceived = true }

        // Suspends until the collector returns.
        collector(effectFlow)

        // Fails the job if the collector returned without ever collecting the flow.
        check(flowReceived) { "You must collect the progress flow" }
    }

    /**
     * Enqueues a back event using [Channel.trySend].
     *
     * The channel uses a BufferOverflow strategy of SUSPEND.
     *
     * @param backEvent the back event to enqueue
     * @return the result of [Channel.trySend] for the [backEvent]
     */
    fun awaitBackEvent(backEvent: b_2) = backEvents.trySend(backEvent)

    /**
     * Cancels the coroutine that is collecting the events, as well as the channel, ensuring
     * that any later calls to [awaitBackEvent] fail
     */
    fun cancel() {
        // Cancelling the channel drops buffered events, and later trySend calls fail.
        backEvents.cancel(cause = CancellationException("onBack cancelled"))
        collectorJob.cancel()
    }

    /**
     * Closes the channel, so the flow of back events completes.
     *
     * @return the result of [Channel.close]
     */
    fun isEmpty(): Boolean = backEvents.close()
}
