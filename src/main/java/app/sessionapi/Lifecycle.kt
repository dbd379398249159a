package app.sessionapi

import kotlinx.coroutines.flow.SharedFlow

/** Account events: start() when an account is added, stop() when it is removed. */
interface Lifecycle {
    val startFlow: SharedFlow<Boolean>
    val stopFlow: SharedFlow<Boolean>

    fun start()

    fun stop()
}
