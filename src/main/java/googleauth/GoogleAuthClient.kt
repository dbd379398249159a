/*
 * Wraps a Google sign-in client that asks for the user's email and an ID token, and starts its
 * sign-in intent through a Compose activity-result launcher. The client is built on demand and
 * cached in signInClient. Giving a non-null context at construction builds it early, in a
 * coroutine on the main dispatcher. Each call that fetches the client signs it out first, so every
 * launch starts from a signed-out state.
 */
package googleauth

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.ErrorReporter
import ui.ActivityFinder

class GoogleAuthClient(
    context: Context?
) {
    /**
     * Stays null while no activity can be found for the context or building throws; later calls
     * then try to build it again.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Only init uses the scope, so it is created only when a non-null context is passed.
     */
    private val scope by lazy { createScope() }

    init {
        context?.let {
            scope.launch { getOrCreateClient(context) }
        }
    }

    /**
     * A cached client is signed out and returned. Otherwise a new one is built, signed out and
     * cached. The result is null when no activity is found or building throws, and the exception
     * is reported.
     */
    private fun getOrCreateClient(context: Context): GoogleSignInClient? {
        if (signInClient != null) {
            signInClient!!.signOut()
            return signInClient
        }
        signInClient = try {

            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("000000000000-placeholderclientid.apps.googleusercontent.com")
                .build()

            // A sign-in client is only created when the context leads to an activity
            ActivityFinder.find(context)
                ?.let { GoogleSignIn.getClient(it, gso).also { client -> client.signOut() } }

        } catch (e: Exception) {
            ErrorReporter.logException(e)
            null
        }
        return signInClient
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Does nothing when no client could be obtained. Otherwise the sign-in result goes to the
     * callback registered with the launcher, such as the one from rememberGoogleAuthLauncher.
     */
    fun launchSignIn(context: Context, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        getOrCreateClient(context)?.signInIntent?.let { intent ->
            launcher.launch(intent)
        }
    }
}
