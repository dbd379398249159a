/*
 * Publishes session start and stop signals as shared flows; start() and stop() launch the emit on
 * ioScope, so callers never suspend. The flows have no replay, so a signal sent while nobody
 * collects is lost.
 */
package app.session3

import app.sessionapi.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SessionLifecycle(
    private val ioScope: CoroutineScope,
) : Lifecycle {
    private val startEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val stopEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override val startFlow: SharedFlow<Boolean> = startEvents.asSharedFlow()

    override val stopFlow: SharedFlow<Boolean> = stopEvents.asSharedFlow()

    override fun start() {
        ioScope.launch {
            startEvents.emit(true)
        }
    }

    override fun stop() {
        ioScope.launch {
            stopEvents.emit(true)
        }
    }
}
