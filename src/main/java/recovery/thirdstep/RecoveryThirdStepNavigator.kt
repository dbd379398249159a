/*
 * Registers the step 3 destination under the typed AuthMelbeViaNavRoute and gives a helper that
 * navigates to it. The destination takes its view model from Hilt, collects that state and the
 * passed-in language state with the lifecycle, and sends both system back and the back button to
 * login. The helper carries the e-mail and password inside the route.
 */
package recovery.thirdstep

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageViewModel
import app.recovery.AuthMelbeViaNavRoute
import melbevia.MelbeViaScreen
import melbevia.MelbeViaViewModel

/**
 * Recovery step 3 (MelbeViaScreen): the password is changed; "continue" signs in with the new
 * password, back returns to login and the help link to the intro.
 */
fun NavGraphBuilder.recoveryThirdStepGraph(
    langViewModel: LanguageViewModel,
    onNavigateToLogin: () -> Unit,
    onNavigateToIntro: () -> Unit,
    onNavigateToAuthenticator: (String, String) -> Unit,
) {
    composable<AuthMelbeViaNavRoute> {
        val viewModel = hiltViewModel<MelbeViaViewModel>()
        val state by viewModel.state.collectAsStateWithLifecycle()
        val langState by langViewModel.state.collectAsStateWithLifecycle()

        // System back leaves for login, the same as the screen's back button.
        BackHandler(onBack = onNavigateToLogin)

        MelbeViaScreen(
            state = state,
            langViewModelState = langState,
            onLanguageAction = langViewModel::sendAction,
            onBackClick = onNavigateToLogin,
            onHelpClick = onNavigateToIntro,
            onSubmit = onNavigateToAuthenticator,
        )
    }
}

fun NavController.navigateToRecoveryThirdStep(
    email: String,
    password: String,
    builder: (NavOptionsBuilder.() -> Unit)? = null,
) {
    // A null builder becomes an empty one, which keeps the default navigation options.
    navigate(AuthMelbeViaNavRoute(email, password), builder ?: {})
}
