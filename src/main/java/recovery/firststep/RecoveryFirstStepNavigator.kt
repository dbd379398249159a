/*
 * Registers the first password-recovery screen in a navigation graph and adds a NavController
 * helper that opens it. Inside the destination, a RecoveryFirstStepViewModel is fetched from the
 * current store owner with a factory from createViewModelFactory. Its state and the shared
 * language view model's state are then collected with lifecycle awareness and passed to
 * RecoveryFirstStepScreen. Screen actions go back through each view model's sendAction. System
 * back, the back button and the email callback call the lambdas the caller supplies.
 */
package recovery.firststep

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageViewModel
import app.navigation.RecoveryFirstStepRoute
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import viewmodel.factory.createViewModelFactory

public fun NavGraphBuilder.registerRecoveryFirstStep(
    languageViewModel: LanguageViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToRecoverySecondStep: (String) -> Unit
) {
    composable<RecoveryFirstStepRoute> {
        // Fails at once when no store owner is in composition, because both the factory and the
        // view model lookup need one.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Factory bound to the store owner, passed on to the view model lookup
        val factory = createViewModelFactory(viewModelStoreOwner)
        // Uses the owner's default creation extras when it offers them, otherwise an empty set.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val recoveryViewModel = viewModel(
            RecoveryFirstStepViewModel::class.java,
            viewModelStoreOwner,
            null,
            factory,
            extras
        )
        val screenState by recoveryViewModel.state.collectAsStateWithLifecycle()
        val languageScreenState by languageViewModel.state.collectAsStateWithLifecycle()
        BackHandler(onBack = onNavigateBack)
        RecoveryFirstStepScreen(
            state = screenState,
            effectFlow = recoveryViewModel.effectFlow,
            onAction = remember(recoveryViewModel) { recoveryViewModel::sendAction },
            langViewModelState = languageScreenState,
            onDismissError = remember(languageViewModel) { languageViewModel::sendAction },
            onBackClick = onNavigateBack,
            onEmailChanged = onNavigateToRecoverySecondStep
        )
    }
}

public fun NavController.navigateToRecoveryFirstStep(navOptions: (NavOptionsBuilder.() -> Unit)? = null) {
    // A null options lambda becomes an empty builder, so navigation then runs with default
    // options.
    navigate(RecoveryFirstStepRoute, navOptions ?: {})
}
