/*
 * Drives an MviViewModel from a test. An unconfined coroutine collects effects into a list from
 * construction on, and send passes actions one at a time, idling the main looper after each. until
 * polls a condition every 10 ms while idling, and after ten seconds it fails with the current
 * state and effects. close cancels the collection.
 */
package app.auth

import android.os.Looper
import app.ui.MviViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mvi.MviAction
import mvi.MviEffect
import mvi.MviState
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Collects a view model's effects and runs the main looper until a condition holds. */
class MviProbe<A : MviAction, E : MviEffect, S : MviState>(val vm: MviViewModel<A, E, S>) {
    val effects = mutableListOf<E>()
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    init {
        // until and awaitEffect read the list while this collector may be appending to it, so
        // every access locks the list.
        scope.launch { vm.effectFlow.collect { synchronized(effects) { effects += it } } }
        idle()
    }

    fun send(vararg actions: A) = actions.forEach { vm.sendAction(it); idle() }

    fun state(): S = vm.state.value

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; state ${state()}, effects $effects")
            Thread.sleep(10)
            idle()
        }
    }

    inline fun <reified T : E> awaitEffect(): T {
        until(T::class.java.simpleName) { synchronized(effects) { effects.any { it is T } } }
        // Returns the first matching effect in arrival order, so an earlier effect of the same
        // type wins over later ones.
        return synchronized(effects) { effects.first { it is T } as T }
    }

    fun close() = scope.cancel()
}
