/*
 * Registers the registration destination in a navigation graph and adds a helper for navigating
 * there. The destination gets its view model from Hilt, collects that state and the shared
 * language view model's state with lifecycle awareness, and passes both to RegistrationScreen with
 * the effect flow and navigation callbacks. Screen events go back to the view model as actions.
 */
package app.registration.mvi

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageViewModel
import googleauth.rememberIsGooglePlayServicesAvailable
import routes.RegistrationRoute

// ==================== NAVIGATION ====================
fun NavGraphBuilder.authRegistrationScreen(
    langViewModel: LanguageViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToAuthFinish: () -> Unit
) {
    composable<RegistrationRoute> {
        val viewModel: RegistrationViewModel = hiltViewModel()
        val registrationState by viewModel.state.collectAsStateWithLifecycle()
        val langState by langViewModel.state.collectAsStateWithLifecycle()
        // Google Play services availability sets the screen's isAuthFlow flag.
        val isGooglePlayServicesAvailable = rememberIsGooglePlayServicesAvailable()

        // System back runs the same callback as onActionOne.
        BackHandler(onBack = onNavigateBack)

        RegistrationScreen(
            state = registrationState,
            effectFlow = viewModel.effectFlow,
            onEvent = { viewModel.sendAction(it) },
            langViewModelState = langState,
            onCheckChanged = langViewModel::sendAction,
            isAuthFlow = isGooglePlayServicesAvailable,
            onActionOne = onNavigateBack,
            onActionTwo = onNavigateToLogin,
            onAuthSuccess = onNavigateToAuthFinish
        )
    }
}

fun NavController.addRegistrationRoute(
    action: (NavOptionsBuilder.() -> Unit)? = null
) {
    // A null action falls back to an empty options block, so default navigation options apply.
    navigate(RegistrationRoute, action ?: {})
}
