package viewmodel.factory

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/** Hilt's view model factory for a navigation destination; null for any other owner (its default factory applies). */
@Composable
fun createViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? =
    if (viewModelStoreOwner is NavBackStackEntry) {
        HiltViewModelFactory(context = LocalContext.current, navBackStackEntry = viewModelStoreOwner)
    } else {
        null
    }
