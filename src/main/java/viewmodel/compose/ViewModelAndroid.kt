/*
 * Java Class overload of the composable viewModel lookup, for callers that hold a Class instead of
 * a KClass. It uses the same defaults as the KClass version: the current owner from
 * ViewModelStoreProvider, no key, no factory and the owner's default extras. It converts the class
 * with .kotlin and then delegates to createViewModel.
 */
package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Composable
public fun <T: ViewModel> viewModel(
    modelClass: Class<T>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(
        ViewModelStoreProvider.getCurrentViewModelStoreOwner()
    ) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    },
): T = createViewModel(viewModelStoreOwner, modelClass.kotlin, key, factory, extras)
