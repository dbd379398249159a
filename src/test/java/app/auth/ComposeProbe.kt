package app.auth

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Shows Compose content in an activity under AppTheme (or reads an activity's own) and acts on it
 * through its semantics, as a user would.
 */
class ComposeProbe(val activity: ComponentActivity) {
    constructor(content: @Composable () -> Unit) : this(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()) {
        activity.setContent { AppTheme(darkTheme = true) { content() } }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun root(view: View = activity.window.decorView): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) }
        }

    fun nodes(): List<SemanticsNode> = checkNotNull(root()).also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun node(text: String): SemanticsNode =
        nodes().firstOrNull { node -> node.texts().any { it == text } } ?: fail("no node \"$text\" in ${nodes().map { it.texts() }}") as Nothing

    /**
     * Taps the node showing the text that takes taps (a title may show a button's text too); a
     * text that reads taps itself (no click action) is touched at its centre.
     */
    fun click(text: String) {
        val target = nodes().firstOrNull { it.texts().contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null } ?: node(text)
        val action = target.config.getOrNull(SemanticsActions.OnClick)
        if (action != null) {
            action.action?.invoke()
        } else {
            val view = checkNotNull(root()) as View
            val centre = target.boundsInRoot.center
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { type ->
                val event = MotionEvent.obtain(time, time, type, centre.x, centre.y, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
                idle()
            }
        }
        idle()
    }

    /** Taps the box on the label's row, before it (a checkbox the label names). */
    fun tick(label: String) {
        val text = node(label).boundsInRoot
        val box = nodes().first {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.right <= text.left &&
                it.boundsInRoot.center.y in text.top..text.bottom
        }
        checkNotNull(box.config[SemanticsActions.OnClick].action)()
        idle()
    }

    /** Types the value into the screen's n-th text field (0 is the first), replacing its text. */
    fun type(field: Int, value: String) {
        val node = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field]
        checkNotNull(node.config[SemanticsActions.SetText].action)(AnnotatedString(value))
        idle()
    }
}
