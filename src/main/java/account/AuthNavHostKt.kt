/*
 * Hosts the app's navigation graph and sends the user back to the auth graph whenever the account
 * view model reports denied access. Denied access is read as lifecycle-aware state, and a keyed
 * effect navigates, clears user data, then resets the access state. The auth graph's login
 * callback announces success through a local broadcast with action "onLoggedIn".
 */
package account

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.NavHostState
import app.auth.navigation.buildAuthNavGraph
import app.auth.navigation.navigateToAuth as navigateToAuthGraph
import app.language.LanguageViewModel
import app.navigation.baseRoute
import app.theme.AuthTheme
import app.ui.extensions.gradientBackground
import app.ui.transition.fadeInEnter
import app.ui.transition.fadeOutExit
import app.ui.transition.slideInRight
import app.ui.transition.slideOutRight

@Composable
fun InitNavHost(
    navController: NavHostController,
    accountViewModel: AccountViewModel,
    languageViewModel: LanguageViewModel
) {
    val accessDenied by accountViewModel.accessDenied.collectAsStateWithLifecycle()

    // Send the user back to the auth graph when access is denied
    accessDenied?.let {
        // Keyed on the denied value, so the effect restarts only when a different non-null value
        // arrives.
        LaunchedEffect(it) {
            // Navigation and data clearing are skipped when the current destination's parent graph
            // already has the base route "AuthNavGraph".
            if (
                navController.currentBackStackEntry?.destination?.parent?.route?.baseRoute() !=
                "AuthNavGraph"
            ) {
                navController.navigateToAuthGraph()
                accountViewModel.cleanUserData()
            }
            // This runs whether or not navigation happened.
            accountViewModel.clearAccessState()
        }
    }
    val gradient = listOf(
        AuthTheme.colors.gradient.start,
        AuthTheme.colors.gradient.end
    )

    Box(
        Modifier
            .fillMaxSize()
            .gradientBackground(gradient, 270F)
    )

    // The context is read during composition because the login callback below runs outside it and
    // cannot read LocalContext.
    val context = LocalContext.current

    NavHost(
        navController = navController,
        startDestination = NavHostState,
        enterTransition = { fadeInEnter(initialState, targetState) },
        exitTransition = { slideOutRight(initialState, targetState) },
        popEnterTransition = { slideInRight(initialState, targetState) },
        popExitTransition = { fadeOutExit(initialState, targetState) },
        modifier = Modifier.fillMaxSize(),
    ) {
        // The trailing lambda runs on login.
        buildAuthNavGraph(navController, languageViewModel) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("onLoggedIn"))
        }
    }
}
