/*
 * Keeps per-view state in view tags: a Boolean flag under one key and a ListenerRegistry under
 * another. addListener and removeListener both go through getListenerRegistry, so the registry is
 * created on first use, even by a removal.
 */
package app.ids

import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener as ViewListener

private val listenerTagKey = ThemeIds.secondResId
private val flagTagKey = ThemeIds.firstResId

fun View.isFlagged(): Boolean {
    // A missing or non-Boolean tag counts as not flagged.
    return getTag(flagTagKey) as? Boolean ?: false
}

fun View.removeListener(listener: ViewListener) {
    getListenerRegistry(this).removeListener(listener)
}

private fun getListenerRegistry(view: View): ListenerRegistry {
    // The cast throws if some other object is stored under this key.
    var registry = view.getTag(listenerTagKey) as ListenerRegistry?
    if (registry == null) {
        registry = ListenerRegistry()
        view.setTag(listenerTagKey, registry)
    }
    return registry
}

fun View.hasFlaggedAncestor(): Boolean {
    // Walks parents upward, skipping non-View ancestors, and returns at the first flagged one.
    for (ancestor in ancestors) {
        if (ancestor is View && ancestor.isFlagged()) return true
    }
    return false
}

fun View.addListener(listener: ViewListener) {
    getListenerRegistry(this).addListener(listener)
}
