/*
 * A sealed base for drawable items that hand themselves to an optional listener when apply() is
 * called.
 */
package app.layout

import androidx.compose.ui.graphics.drawscope.DrawScope

sealed class Configurable {
    open var listener: ((Configurable) -> Unit)? = null

    abstract fun render(scope: DrawScope)

    fun apply() {
        listener?.invoke(this)
    }
}
