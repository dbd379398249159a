/*
 * Looks up a ViewModel by KClass in composition. The owner defaults to ViewModelStoreProvider's
 * current one and the extras default to the owner's default extras. Each public overload ends in
 * createViewModel, which first picks a provider and then fetches the instance.
 */
package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@Composable
public fun <T: ViewModel> viewModel(
    modelClass: KClass<T>,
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
): T = createViewModel(viewModelStoreOwner, modelClass, key, factory, extras)

@PublishedApi
internal fun <T : ViewModel> createViewModel(
    owner: ViewModelStoreOwner,
    modelClass: KClass<T>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): T = when {
    // An explicit factory wins, then the owner's default factory, then a provider built from the
    // owner alone, which gets no extras. A non-null key stores the instance under that key, so two
    // keys give two instances of one class. A null key uses the class's default key.
    factory != null -> ViewModelProvider.create(owner.viewModelStore, factory, extras)
    owner is HasDefaultViewModelProviderFactory -> {
        val defaultFactory = owner.defaultViewModelProviderFactory
        ViewModelProvider.create(owner.viewModelStore, defaultFactory, extras)
    }
    else -> ViewModelProvider.create(owner)
}.let { provider ->
    key?.let { provider[it, modelClass] } ?: provider[modelClass]
}
