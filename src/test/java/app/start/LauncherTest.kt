package app.start

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthTestStack.Companion.until
import app.auth.AuthViewModel
import app.auth.ComposeProbe
import app.session2.SessionConfig
import app.session3.AccountSessionStore
import app.session3.SessionLifecycle
import app.util.Prefs
import com.wellelia.main.MainApp
import com.wellelia.main.activity.AuthActivity
import com.wellelia.main.activity.HomeRouterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's start: MainApp and its graph, the launcher's splash, then the sign-in flow or the home screen. */
class LauncherTest : AppStart() {

    @Test
    fun theLauncherShowsTheSplashUntilTheSettingsAnswerThenTheSignInFlow() {
        assertTrue(app is MainApp)
        // MainApp wrote the preferences' defaults.
        assertEquals("EURUSD", Prefs.getString("SIGNALS_PICKER_PAIR", null))
        val activity = launcher() as AuthActivity
        val viewModel = ViewModelProvider(activity)[AuthViewModel::class.java]
        until { !viewModel.loginAvailableFlowPublic.value }
        assertFalse(viewModel.loginAvailableFlowPublic.value)
        ComposeProbe(activity).node("REGISTER")
        assertEquals(1, backend.requests().count { it.path == "/api/mobile/settings" })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aStoredSessionGoesToTheHomeScreen() {
        signIn()
        val activity = launcher()
        assertEquals(HomeRouterActivity::class.java.name, next(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAuthLinkSignsInWithTheOtherAppsSession() {
        val token = session()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("poanalytics://auth"))
            .setClass(app, AuthActivity::class.java)
            .putExtra("email", "ann@example.com")
            .putExtra("token", token)
        assertEquals(HomeRouterActivity::class.java.name, next(open(link)).component!!.className)
        val store = AccountSessionStore(app, SessionLifecycle(CoroutineScope(Dispatchers.IO)), SessionConfig())
        assertEquals(token, runBlocking { store.fetchPassword() })
    }
}
