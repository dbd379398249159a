package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * The owner getCurrentViewModelStoreOwner falls back to when no LocalViewModelStoreOwner is
 * provided: the one set on the composition's view tree, or null.
 */
@Composable
internal fun fallbackViewModelStoreOwner(): ViewModelStoreOwner? =
    LocalView.current.findViewTreeViewModelStoreOwner()
