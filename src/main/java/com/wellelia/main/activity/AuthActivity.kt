package com.wellelia.main.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import account.AuthFragment
import account.LoggedInObserver
import app.auth.AuthViewModel
import app.core2.Color2
import app.core2.AnimationIds
import app.core2.IdResources
import app.core2.IdResourcesB
import core.SplashStyler
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.collectWhenStarted
import login.LoginCallback
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.util.Logger

@AndroidEntryPoint
class AuthActivity : AuthActivityHiltBase(IdResourcesB.authLayout), LoginCallback {

    private val viewModel: AuthViewModel by viewModels()

    override fun onLoggedIn() {
        viewModel.loadAttributionParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        // The splash stays visible for as long as this lambda returns true, so it hides once the
        // flow's value turns false.
        splashScreen.setKeepOnScreenCondition { viewModel.loginAvailableFlowPublic.value }
        SplashStyler.style(splashScreen)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(getColor(Color2.Black87)),
            navigationBarStyle = SystemBarStyle.dark(getColor(Color2.Black87)),
        )

        // installSplashScreen has to run before super.onCreate, which is why the splash and
        // edge-to-edge setup come first.
        super.onCreate(savedInstanceState)

        collectWhenStarted(viewModel.migrationFlow) {
            // This checks the flow's current value, so a false emission, such as the initial one,
            // does nothing.
            if (viewModel.migrationFlow.value) {
                navigateToHome()
            }
        }

        handleIncomingLink()
        routeOnStart()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { newIntent ->
            val data = newIntent.data
            // Only the scheme and host are checked; handleAuthIntent still reads email and token
            // from the extras, not from the URI.
            if (data?.scheme == "poanalytics" && data.host == "auth") {
                handleAuthIntent(newIntent)
                newIntent.data = null
                newIntent.replaceExtras(Bundle())
            }
        }
    }

    private fun handleIncomingLink() {
        intent.data?.let { uri ->
            if (uri.scheme == "poanalytics" && uri.host == "auth") {
                handleAuthIntent(intent)
                intent.data = null
                intent.replaceExtras(Bundle())
            }
        } ?: run {
            val extras = intent.extras
            if (extras != null && extras.containsKey("email") && extras.containsKey("token")) {
                handleAuthIntent(intent)
                intent.replaceExtras(Bundle())
            }
        }
    }

    private fun handleAuthIntent(intent: Intent) {
        val email = intent.getStringExtra("email")
        val token = intent.getStringExtra("token")
        // If either extra is missing, nothing happens and the user stays on the auth flow.
        if (email != null && token != null) {
            viewModel.migrateAuthorization(email, token)
        }
    }

    private fun routeOnStart() {
        if (viewModel.consentFlow.value) {
            navigateToHome()
        } else {
            lifecycle.addObserver(LoggedInObserver(applicationContext, this))
            // The fragment manager restores AuthFragment after recreation, so a second one is
            // added only when the container is empty.
            if (supportFragmentManager.findFragmentById(IdResources.fragmentContainer) == null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(IdResources.fragmentContainer, AuthFragment())
                    .commit()
            }
        }
    }

    private fun navigateToHome() {
        try {
            val intent = Intent(applicationContext, HomeRouterActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops this activity and anything under it, so Back cannot
            // return to sign-in.
            intent.flags =
                (
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
            startActivity(
                intent,
                ActivityOptions.makeCustomAnimation(
                    this,
                    AnimationIds.enterAnim,
                    AnimationIds.exitAnim
                ).toBundle()
            )
            finish()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
