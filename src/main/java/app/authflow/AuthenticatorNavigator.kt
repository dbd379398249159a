/*
 * Wires the authenticator screen into navigation: the login route gets a Hilt view model, collects
 * its state and the shared language state with lifecycle awareness, and routes screen events back
 * to each view model's sendAction. submitLogin reaches that route by packing the credentials into
 * a LoginRoute.
 */
package app.authflow

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageViewModel
import routes.LoginRoute

// Registers the authenticator code screen for the login route.
fun NavGraphBuilder.registerAuthenticatorRoute(
    langViewModel: LanguageViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToAuthFinish: () -> Unit
) {
    composable<LoginRoute> { _ ->

        val viewModel = hiltViewModel<AuthViewModel>()
        // Collection pauses while the lifecycle is below started, so the screen only tracks state
        // while visible.
        val state by viewModel.state.collectAsStateWithLifecycle()
        val langState by langViewModel.state.collectAsStateWithLifecycle()

        BackHandler(onBack = onNavigateBack)
        AuthenticatorScreen(
            effectFlow = viewModel.effectFlow,
            state = state,
            onEvent = viewModel::sendAction,
            langViewModelState = langState,
            onLanguageAction = langViewModel::sendAction,
            onBack = onNavigateBack,
            onDismiss = onNavigateToAuthFinish,
        )
    }
}

fun NavController.submitLogin(
    email: String,
    password: String,
    rememberMe: Boolean,
    config: (NavOptionsBuilder.() -> Unit)? = null
) {
    // A null config becomes an empty builder, keeping the default navigation options.
    navigate(LoginRoute(email, password, rememberMe), config ?: {})
}
