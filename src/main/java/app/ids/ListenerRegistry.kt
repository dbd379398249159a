/*
 * Keeps pooling-container listeners in insertion order; duplicates stay, and removing drops only
 * the first equal entry.
 */
package app.ids

import androidx.customview.poolingcontainer.PoolingContainerListener as ViewListener

internal class ListenerRegistry {
    private val listeners = mutableListOf<ViewListener>()

    fun addListener(listener: ViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewListener) {
        listeners.remove(listener)
    }
}
