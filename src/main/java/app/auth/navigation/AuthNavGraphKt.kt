/*
 * Builds the nested authentication graph under the NavHostState route, starting at the intro
 * screen and registering login, registration, three recovery steps and the authenticator. Each
 * screen gets the shared language view model and callbacks that turn its events into NavController
 * calls. Back actions use navigateUp. Forward moves that could repeat a screen first pop the
 * earlier copy with an inclusive popUpTo. Finishing login, registration or the authenticator hands
 * control to the caller's onNavigateToMain.
 */
package app.auth.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navigation
import app.authflow.registerAuthenticatorRoute as authenticatorGraph
import app.authflow.submitLogin as navigateToAuthenticator
import routes.ScreenRoute as IntroNavRoute
import app.language.LanguageViewModel
import routes.LoginArgs as LoginNavRoute
import app.login.authLoginScreen as authLoginGraph
import app.login.navigateToAuth as navigateToLogin
import app.navigation.NavHostState
import routes.RegistrationRoute as RegistrationNavRoute
import app.registration.mvi.addRegistrationRoute as navigateToRegistration
import app.registration.mvi.authRegistrationScreen as registrationGraph
import auth.intro.authIntroScreen as authIntroGraph
import auth.intro.registerAuthIntroRoute as navigateToIntro
import recovery.firststep.navigateToRecoveryFirstStep
import recovery.firststep.registerRecoveryFirstStep as recoveryFirstStepGraph
import app.auth2.navigateToSecondStep as navigateToRecoverySecondStep
import app.auth2.registerSecondStepRoute as secondStepGraph
import recovery.thirdstep.navigateToRecoveryThirdStep
import recovery.thirdstep.recoveryThirdStepGraph

/**
 * Every callback navigates through navController, so it has to be the controller whose graph
 * contains these routes.
 */
fun NavGraphBuilder.buildAuthNavGraph(
    navController: NavController,
    langViewModel: LanguageViewModel,
    onNavigateToMain: () -> Unit,
) {
    // Nested auth graph that starts at the intro screen
    navigation<NavHostState>(startDestination = IntroNavRoute) {
        authIntroGraph(
            langViewModel = langViewModel,
            onNavigateToLogin = { navController.navigateToLogin() },
            onNavigateToRegistration = { navController.navigateToRegistration() },
        )
        // Login forwards email, password and the push-request flag unchanged to the authenticator
        // route.
        authLoginGraph(
            langViewModel = langViewModel,
            onNavigateBack = { navController.navigateUp() },
            onNavigateToRegistration = { appNavigateToRegister(navController) },
            onNavigateToRecovery = { navController.navigateToRecoveryFirstStep() },
            onNavigateToAuthenticator = { email, password, shouldRequestPush ->
                navController.navigateToAuthenticator(email, password, shouldRequestPush)
            },
            onNavigateToAuthFinish = onNavigateToMain,
        )
        registrationGraph(
            langViewModel = langViewModel,
            onNavigateBack = { navController.navigateUp() },
            onNavigateToLogin = { appNavigateToLogin(navController) },
            onNavigateToAuthFinish = onNavigateToMain,
        )
        // Recovery runs as a chain: step one passes the email to step two, which passes email and
        // password to step three.
        recoveryFirstStepGraph(
            languageViewModel = langViewModel,
            onNavigateBack = { navController.navigateUp() },
            onNavigateToRecoverySecondStep = { email ->
                navController.navigateToRecoverySecondStep(email)
            },
        )
        secondStepGraph(
            languageViewModel = langViewModel,
            onNavigateBack = { navController.navigateUp() },
            onNavigateToMelbeVia = { email, password ->
                navController.navigateToRecoveryThirdStep(email, password)
            },
        )
        recoveryThirdStepGraph(
            langViewModel = langViewModel,
            onNavigateToLogin = { appNavigateToLoginFromRecovery(navController) },
            onNavigateToIntro = { appNavigateToIntro(navController) },
            onNavigateToAuthenticator = { email, password ->
                navigateToAuthenticatorWithCredentials(navController, email, password)
            },
        )
        authenticatorGraph(
            langViewModel = langViewModel,
            onNavigateBack = { navController.navigateUp() },
            onNavigateToAuthFinish = onNavigateToMain,
        )
    }
}

/**
 * Popping registration inclusively before pushing it prevents stacking copies: with the stack
 * Intro, Registration, Login, this leaves Intro, Registration.
 */
private fun appNavigateToRegister(navController: NavController) {
    navController.navigateToRegistration {
        popUpTo<RegistrationNavRoute> { inclusive = true }
    }
}

/**
 * Same pattern for login: with the stack Intro, Login, Registration, this pops Login and
 * Registration and pushes a fresh Login.
 */
private fun appNavigateToLogin(navController: NavController) {
    navController.navigateToLogin {
        popUpTo<LoginNavRoute> { inclusive = true }
    }
}

/**
 * Targets the nested graph's own route, so the flow opens at its intro start destination; by
 * default no options are applied.
 */
fun NavController.navigateToAuth(builder: NavOptionsBuilder.() -> Unit = {}) {
    navigate(NavHostState, builder)
}

/**
 * With the stack Intro, Login and the recovery steps above it, this discards the recovery screens
 * and leaves Intro with a new Login.
 */
private fun appNavigateToLoginFromRecovery(navController: NavController) {
    navController.navigateToLogin {
        popUpTo<LoginNavRoute> { inclusive = true }
    }
}

private fun appNavigateToIntro(navController: NavController) {
    navController.navigateToIntro {
        popUpTo<IntroNavRoute> { inclusive = true }
    }
}

private fun navigateToAuthenticatorWithCredentials(
    navController: NavController,
    email: String,
    password: String,
) {
    // Passes both credentials with the third argument set to true, and pops up to and including
    // registration rather than login.
    navController.navigateToLogin(email, password, true) {
        popUpTo<RegistrationNavRoute> { inclusive = true }
    }
}
