package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageViewModel
import playservices.rememberIsGooglePlayServicesAvailable
import routes.AuthRoute

fun NavController.navigateToAuth(
    redirectUri: String? = null,
    emailInput: String? = null,
    hideUserNotExist: Boolean? = null,
    builder: (NavOptionsBuilder.() -> Unit)? = null,
) {
    // A null builder is replaced by an empty lambda, so navigation runs with default options.
    navigate(
        AuthRoute(
            redirectUri = redirectUri,
            emailInput = emailInput,
            hideUserNotExist = hideUserNotExist,
        ),
        builder ?: {},
    )
}

/**
 * Registers the login destination under the AuthRoute type; the callbacks are passed straight
 * through to the screen content.
 */
fun NavGraphBuilder.authLoginScreen(
    langViewModel: LanguageViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToRegistration: () -> Unit,
    onNavigateToRecovery: () -> Unit,
    onNavigateToAuthenticator: (String, String, Boolean) -> Unit,
    onNavigateToAuthFinish: () -> Unit,
) {
    composable<AuthRoute> {
        // The login view model is scoped to this destination, while the language view model comes
        // from outside and may be shared.
        val loginViewModel: LoginViewModel = hiltViewModel()
        val loginState by loginViewModel.state.collectAsStateWithLifecycle()
        val langState by langViewModel.state.collectAsStateWithLifecycle()
        val isGooglePlayAvailable = rememberIsGooglePlayServicesAvailable()

        // System back uses the same callback as the on-screen back action, so both leave the
        // screen the same way.
        BackHandler(onBack = onNavigateBack)

        LoginScreenContent(
            state = loginState,
            effectFlow = loginViewModel.effectFlow,
            sendAction = { loginViewModel.sendAction(it) },
            langState = langState,
            sendLangAction = langViewModel::sendAction,
            isGoogleAvailable = isGooglePlayAvailable,
            onNavigateBack = onNavigateBack,
            onNavigateToRegistration = onNavigateToRegistration,
            onNavigateToRecovery = onNavigateToRecovery,
            onNavigateToAuthenticator = onNavigateToAuthenticator,
            onNavigateToAuthFinish = onNavigateToAuthFinish
        )
    }
}
