/*
 * Wires the intro screen into Compose navigation: one extension adds its destination to a graph,
 * and another navigates to it. The destination gets its own screen view model through Hilt. It
 * reads language state from a view model passed in by the caller, so that state is shared with the
 * caller.
 */
package auth.intro

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageState
import app.language.LanguageViewModel
import routes.ScreenRoute

public fun NavGraphBuilder.authIntroScreen(
    langViewModel: LanguageViewModel,
    onNavigateToLogin: () -> Unit,
    onNavigateToRegistration: () -> Unit
) {
    composable<ScreenRoute> { navBackStackEntry ->
        val viewModel: IntroViewModel = hiltViewModel()
        // Collection follows the lifecycle, so updates pause while the entry is below the started
        // state.
        val languageState: LanguageState by langViewModel.state.collectAsStateWithLifecycle()
        IntroScreen(
            { viewModel.sendAction(it) },
            languageState,
            { langViewModel.sendAction(it) },
            onNavigateToLogin,
            onNavigateToRegistration
        )
    }
}

// Navigates to the intro screen, using empty navigation options when none are given
public fun NavController.registerAuthIntroRoute(
    builder: (NavOptionsBuilder.() -> Unit)?
) {
    navigate(ScreenRoute, builder ?: {})
}
