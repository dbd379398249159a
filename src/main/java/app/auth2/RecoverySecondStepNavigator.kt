/*
 * Registers the second recovery step as a type-safe destination whose route carries the email, and
 * adds a NavController extension that opens it. The destination collects its own view model and
 * the shared language view model as lifecycle-aware state and passes both to the screen, and
 * system back and the back button call the same callback.
 */
package app.auth2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.language.LanguageViewModel
import kotlinx.serialization.Serializable

@Serializable
data class RecoverySecondStepRoute(val email: String)

fun NavGraphBuilder.registerSecondStepRoute(
    languageViewModel: LanguageViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToMelbeVia: (email: String, password: String) -> Unit,
) {
    /**
     * Each entry of this destination gets its own Hilt view model, which reads the email back out
     * of these route arguments.
     */
    composable<RecoverySecondStepRoute> {
        val viewModel = hiltViewModel<RecoverySecondStepViewModel>()
        val state by viewModel.state.collectAsStateWithLifecycle()
        val languageState by languageViewModel.state.collectAsStateWithLifecycle()

        BackHandler(onBack = onNavigateBack)

        // The email and password the screen reports through onFieldsChanged go straight to
        // onNavigateToMelbeVia.
        RecoverySecondStepScreen(
            state = state,
            effectFlow = viewModel.effectFlow,
            onEvent = { action -> viewModel.sendAction(action) },
            langViewModelState = languageState,
            onLanguageAction = { action -> languageViewModel.sendAction(action) },
            onBackClick = onNavigateBack,
            onFieldsChanged = onNavigateToMelbeVia
        )
    }
}

fun NavController.navigateToSecondStep(
    email: String,
    builder: (NavOptionsBuilder.() -> Unit)? = null
) {
    // A null builder is replaced by an empty lambda, so the navigation then uses default options.
    this.navigate(
        route = RecoverySecondStepRoute(email),
        builder = builder ?: {}
    )
}
