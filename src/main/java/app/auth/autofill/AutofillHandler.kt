/*
 * Ties a Compose text field to platform autofill. rememberAutofillHandler adds an AutofillNode to
 * the local autofill tree while it is composed, and pairs it with the Autofill service, which may
 * be null. autofillBoundingBox keeps the node's window bounds current, and autofillOnFocus
 * requests autofill on focus and cancels it on blur.
 */
package app.auth.autofill

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

/** Connects one text field to the platform autofill: its node, place on screen and fill requests. */
@OptIn(ExperimentalComposeUiApi::class)
class AutofillHandler internal constructor(val node: AutofillNode, private val autofill: Autofill?) {
    fun request() {
        // Until the first layout sets the bounding box, requests are skipped, because autofill
        // needs a position on screen.
        if (node.boundingBox != null) autofill?.requestAutofillForNode(node)
    }

    fun cancel() {
        autofill?.cancelAutofillForNode(node)
    }

    /** A field emptied by the user offers the saved values again. */
    fun onValueCleared() = request()
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun rememberAutofillHandler(types: List<AutofillType>, onFill: (String) -> Unit): AutofillHandler {
    val autofill = LocalAutofill.current
    val tree = LocalAutofillTree.current
    val node = remember(types) { AutofillNode(autofillTypes = types, onFill = onFill) }
    DisposableEffect(node) {
        tree += node
        // Removing the node by id undoes the registration when the types change or the field
        // leaves composition.
        onDispose { tree.children.remove(node.id) }
    }
    return remember(node, autofill) { AutofillHandler(node, autofill) }
}

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofillBoundingBox(handler: AutofillHandler): Modifier =
    onGloballyPositioned { handler.node.boundingBox = it.boundsInWindow() }

fun Modifier.autofillOnFocus(handler: AutofillHandler): Modifier =
    onFocusChanged { if (it.isFocused) handler.request() else handler.cancel() }
