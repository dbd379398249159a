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
import color.Color2
import color.argb
import app.core2.AnimationIds
import app.core2.IdResources
import app.core2.IdResourcesB
import core.SplashStyler
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWhenStarted
import login.LoginCallback
import splash.LaunchScreen
import app.util.Logger

@AndroidEntryPoint
class AuthActivity : AuthActivityHiltBase(IdResourcesB.authLayout), LoginCallback {

    private val viewModel: AuthViewModel by viewModels()

    override fun onLoggedIn() {
        viewModel.loadAttributionParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is installed before super.onCreate, as the splash screen API requires; it
        // stays up while loginAvailableFlow holds true.
        val splashScreen = LaunchScreen.install(this)
        splashScreen.setKeepOnScreenCondition { viewModel.loginAvailableFlow.value }
        SplashStyler.style(splashScreen)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color2.Black87.argb),
            navigationBarStyle = SystemBarStyle.dark(Color2.Black87.argb),
        )

        super.onCreate(savedInstanceState)

        // Navigates only when migrationFlow currently holds true; a false emission does nothing.
        collectWhenStarted(viewModel.migrationFlow) {
            if (viewModel.migrationFlow.value) {
                navigateToHome()
            }
        }

        handleIncomingLink()
        routeOnStart()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { newIntent ->
            val data = newIntent.data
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
                // Cleared so a recreated activity, which receives this same intent, does not
                // migrate a second time.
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
        // If either extra is missing, no migration starts.
        if (email != null && token != null) {
            viewModel.migrateAuthorization(email, token)
        }
    }

    private fun routeOnStart() {
        if (viewModel.consentFlow.value) {
            navigateToHome()
        } else {
            lifecycle.a(LoggedInObserver(applicationContext, this))
            supportFragmentManager
                .o()
                .r(IdResources.fragmentContainer, AuthFragment())
                .i()
        }
    }

    private fun navigateToHome() {
        try {
            val intent = Intent(applicationContext, HomeRouterActivity::class.java)
            // NEW_TASK with CLEAR_TASK leaves home as the only activity, so back cannot return
            // here.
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
