/*
 * Registers the login destination in a navigation graph and gives NavController a way to reach it.
 * navigateToAuth packs optional email, password and remember values into a typed LoginArgs route.
 * authLoginScreen binds that route to a composable in which a Hilt-provided LoginViewModel and a
 * shared LanguageViewModel feed state into LoginScreen. User actions go back to the view models
 * through sendAction, and every navigation decision is handed to callbacks that the caller
 * supplies.
 */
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
import googleauth.rememberIsGooglePlayServicesAvailable
import routes.LoginArgs

fun NavController.navigateToAuth(
    email: String? = null,
    password: String? = null,
    remember: Boolean? = null,
    builder: (NavOptionsBuilder.() -> Unit)? = null,
) {
    // A null builder is replaced by an empty lambda, so navigation then runs with default options;
    // any of the three route arguments may also be null.
    navigate(
        LoginArgs(
            email = email,
            password = password,
            remember = remember,
        ),
        builder ?: {},
    )
}

fun NavGraphBuilder.authLoginScreen(
    langViewModel: LanguageViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToRegistration: () -> Unit,
    onNavigateToRecovery: () -> Unit,
    onNavigateToAuthenticator: (String, String, Boolean) -> Unit,
    onNavigateToAuthFinish: () -> Unit,
) {
    composable<LoginArgs> {
        val loginViewModel: LoginViewModel = hiltViewModel()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state updates pause while the screen is in the background.
        val loginState by loginViewModel.state.collectAsStateWithLifecycle()
        val langState by langViewModel.state.collectAsStateWithLifecycle()
        val isGooglePlayAvailable = rememberIsGooglePlayServicesAvailable()

        BackHandler(onBack = onNavigateBack)

        LoginScreen(
            state = loginState,
            effectFlow = loginViewModel.effectFlow,
            onAction = { loginViewModel.sendAction(it) },
            langViewModelState = langState,
            onLanguageAction = langViewModel::sendAction,
            showGoogleSignIn = isGooglePlayAvailable,
            onBackClick = onNavigateBack,
            onEmailNext = onNavigateToRegistration,
            onForgotClick = onNavigateToRecovery,
            onAuthenticate = onNavigateToAuthenticator,
            onAuthFinish = onNavigateToAuthFinish
        )
    }
}
