/*
 * Wraps a private composition local for the current ViewModelStoreOwner, which is read through
 * getCurrentViewModelStoreOwner and set through the ProvidedValue from provideViewModelStore.
 */
package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelStoreProvider {
    private object DefaultStoreOwner: () -> ViewModelStoreOwner? {
        override fun invoke(): ViewModelStoreOwner? = null
    }

    private val LocalViewModelStoreOwner =
        compositionLocalOf<ViewModelStoreOwner?>(defaultFactory = DefaultStoreOwner)

    /**
     * When nothing was provided, DefaultStoreOwner yields null and the lookup falls to
     * fallbackViewModelStoreOwner. If that is null too, the default owner check in viewModel
     * fails.
     */
    @Composable
    fun getCurrentViewModelStoreOwner(): ViewModelStoreOwner? =
        LocalViewModelStoreOwner.current ?: fallbackViewModelStoreOwner()

    fun provideViewModelStore(viewModelStoreOwner: ViewModelStoreOwner) =
        LocalViewModelStoreOwner.provides(viewModelStoreOwner)
}
