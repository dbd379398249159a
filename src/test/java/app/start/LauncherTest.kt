package app.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthTestStack.Companion.until
import app.auth.AuthViewModel
import app.auth.ComposeProbe
import app.util.Prefs
import com.wellelia.main.MainApp
import com.wellelia.main.activity.AuthActivity
import com.wellelia.main.activity.HomeRouterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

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

    private var flow: ActivityController<AuthActivity>? = null

    /**
     * The sign-in screen goes, as the system removes it once the home screen opens (its button's
     * endless progress would otherwise run on into the next test's Compose screens), and frames
     * run again as idling asks (Robolectric keeps a paused choreographer).
     */
    @After
    fun closeTheFlow() {
        flow?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        idle()
    }

    /** The launcher's sign-in flow once its intro shows, on a phone-sized screen. */
    private fun intro(): Pair<Activity, ComposeProbe> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(AuthActivity::class.java, launch).setup().also { flow = it }.get()
        val screen = ComposeProbe(activity)
        until { runCatching { screen.node("REGISTER") }.isSuccess }
        return activity to screen
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun logInFromTheIntroChecksTheFieldsThenSignsIn() {
        session()
        val (activity, screen) = intro()
        screen.click("Already have an account?   Log in")
        screen.click("SIGN IN")
        screen.node("Enter a valid e-mail and password")
        screen.type(0, "ann@example.com")
        screen.type(1, "wrong12")
        screen.click("SIGN IN")
        until { runCatching { screen.node("Wrong e-mail or password") }.isSuccess }
        screen.type(1, "secret1")
        // The button's progress runs until the screen goes: frames only as time passes from here.
        ShadowChoreographer.setPaused(true)
        screen.click("SIGN IN")
        assertEquals(HomeRouterActivity::class.java.name, next(activity).component!!.className)
        assertEquals("ann@example.com", accounts(app).accountName)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun registerFromTheIntroOpensTheHomeScreen() {
        val (activity, screen) = intro()
        screen.click("REGISTER")
        screen.type(0, "bob@example.com")
        screen.type(1, "secret12")
        screen.tick("I accept the user agreement")
        ShadowChoreographer.setPaused(true)
        screen.click("SIGN UP")
        assertEquals(HomeRouterActivity::class.java.name, next(activity).component!!.className)
        assertEquals("bob@example.com", accounts(app).accountName)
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
        assertEquals(token, runBlocking { accounts(app).fetchPassword() })
    }
}
