package account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

/**
 * The sign-in flow AuthFragment shows: the auth nav host over the fragment's own account and
 * language view models (the same instances the fragment holds). The flow keeps its place in the
 * nav host's back stack, so currentIndex is not read.
 */
@Composable
fun AuthContent(
    navController: NavHostController,
    host: AuthFragment,
    currentIndex: MutableIntState,
) {
    InitNavHost(
        navController = navController,
        accountViewModel = viewModel(viewModelStoreOwner = host),
        languageViewModel = viewModel(viewModelStoreOwner = host),
    )
}
