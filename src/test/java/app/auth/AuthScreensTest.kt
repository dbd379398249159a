/*
 * Renders the intro screen through ComposeProbe and checks that tapping REGISTER reaches the
 * registration callback, not the login one.
 */
package app.auth

import app.language.LanguageState
import auth.intro.IntroScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in screens shown under Robolectric and used through their semantics. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    @Test
    fun introLeadsToRegistration() {
        // Stays empty if neither callback fires, so a missed tap also fails the assertion.
        var next = ""
        val screen = ComposeProbe {
            IntroScreen(langViewModelState = LanguageState(), onLogin = { next = "login" }, onRegister = { next = "registration" })
        }
        screen.click("REGISTER")
        assertEquals("registration", next)
    }
}
