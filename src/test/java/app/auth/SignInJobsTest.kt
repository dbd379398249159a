/*
 * Runs the sign-in view models against the test backend that AuthTestStack builds: login, the
 * two-factor code, registration, password recovery and Google sign-in. Each view model is wrapped
 * in an MviProbe, which sends actions and waits for state or effects. Tests seed the backend with
 * accounts, captcha or two-factor settings. They then check the error, the effects, the requests
 * the backend received, or the account the session store holds.
 */
package app.auth

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import app.auth.login.LoginManager
import app.auth.login.LoginService
import app.auth.ui.CheckboxState
import app.auth3.AuthFlow
import app.auth2.LoginEffect as RecoveryEffect
import app.auth2.LoginViewAction
import app.auth2.RecoverySecondStepViewModel
import app.authflow.AuthEffect
import app.authflow.AuthEvent
import app.authflow.AuthViewModel
import app.language.LanguageUseCase
import app.login.LoginAction
import app.login.LoginEffect
import app.login.LoginViewModel
import app.recaptcha.PasswordResetEmailRecaptchaHandler
import app.recaptcha.PasswordResetRecaptchaHandler
import app.registration.mvi.RegistrationAction
import app.registration.mvi.RegistrationEffect
import app.registration.mvi.RegistrationViewModel
import app.ui.extensions.AuthError
import melbevia.MelbeViaViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recovery.firststep.RecoveryFirstStepViewModel
import recovery.firststep.ScreenAction
import recovery.firststep.ScreenEffect
import resources.StringResources

/** The sign-in jobs through the view models the screens use, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend and session
     * store.
     */
    private val stack = AuthTestStack()
    private val server = stack.server
    private val language = LanguageUseCase()
    private val probes = mutableListOf<MviProbe<*, *, *>>()

    @After
    fun tearDown() {
        // Probes are cancelled before the stack closes, so no effect collection outlives the
        // backend.
        probes.forEach { it.close() }
        stack.close()
    }

    /**
     * Both share the stack's recaptcha, network and account, so a login they complete shows up in
     * stack.store.
     */
    private fun loginService() = LoginService(stack.recaptcha, stack.network, stack.account)
    private fun loginManager() = LoginManager(stack.recaptcha, stack.network, stack.account)

    /**
     * The pairs become the SavedStateHandle's route arguments; given email, password and remember,
     * the login completes without any actions being sent.
     */
    private fun loginVm(vararg args: Pair<String, Any?>) =
        MviProbe(LoginViewModel(SavedStateHandle(mapOf(*args)), loginService(), loginManager(), language)).also { probes += it }

    private fun text(value: String) = TextFieldValue(value)

    @Test
    fun emailLoginChecksFieldsFirstThenShowsTheServersError() {
        server.addAccount("ann@example.com", "secret1")
        val login = loginVm()
        // The empty email fails before any call: the error is a string resource, and the backend
        // records no request.
        login.send(LoginAction.EmailChanged(text("")), LoginAction.PasswordChanged(text("secret1")), LoginAction.StartLogin)
        assertEquals(StringResources.emailInvalid, (login.state().error as AuthError.Resource).resource)
        assertTrue(server.requests().isEmpty())

        login.send(LoginAction.EmailChanged(text("ann@example.com")), LoginAction.PasswordChanged(text("wrong12")), LoginAction.StartLogin)
        // The reply comes back on another thread, so the probe polls until the error becomes the
        // server's text.
        login.until("server error") { login.state().error is AuthError.Text }
        assertEquals("Wrong e-mail or password", (login.state().error as AuthError.Text).text)

        // The email carries over from the previous send; only the password changes before the
        // retry.
        login.send(LoginAction.PasswordChanged(text("secret1")), LoginAction.StartLogin)
        login.awaitEffect<LoginEffect.AuthFinish>()
        assertEquals("ann@example.com", stack.store.accountName)
    }

    @Test
    fun loginWithRecaptchaRetriesOnce() {
        server.addAccount("ann@example.com", "secret1")
        server.requireCaptcha("login")
        val login = loginVm("email" to "ann@example.com", "password" to "secret1", "remember" to true)
        login.awaitEffect<LoginEffect.AuthFinish>()
        // The backend demands a captcha for login, so the same endpoint is hit exactly twice: the
        // refused attempt and one retry.
        assertEquals(listOf("POST /api/webview/login", "POST /api/webview/login"), server.requests())
    }

    @Test
    fun twoFactorLoginGoesOnToTheCodeScreen() {
        server.addAccount("ann@example.com", "secret1")
        server.enableTwoFactor("ann@example.com")
        val login = loginVm()
        login.send(LoginAction.EmailChanged(text("ann@example.com")), LoginAction.PasswordChanged(text("secret1")), LoginAction.StartLogin)
        // The Authenticate effect carries the credentials on; they become the code screen's email,
        // password and rememberMe arguments.
        val next = login.awaitEffect<LoginEffect.Authenticate>()

        val route = SavedStateHandle(mapOf("email" to next.email, "password" to next.password, "rememberMe" to next.spm))
        val code = MviProbe(AuthViewModel(route, loginService(), language)).also { probes += it }
        // A two-character code gives the codeInvalid resource error, not server text.
        code.send(AuthEvent.CodeChanged(text("12")), AuthEvent.OnButtonClick)
        assertEquals(StringResources.codeInvalid, (code.state().error as AuthError.Resource).resource)
        code.send(AuthEvent.CodeChanged(text(server.twoFactorCode("ann@example.com"))), AuthEvent.OnButtonClick)
        code.awaitEffect<AuthEffect.AuthFinish>()
        assertTrue(stack.account.isLoggedIn())
    }

    @Test
    fun googleSignInOnLogin() {
        val login = loginVm()
        // Prefill with a backend-issued Google ID token completes sign-in without email or
        // password actions.
        login.send(LoginAction.Prefill("gus@example.com", server.issueGoogleIdToken("gus@example.com")))
        login.awaitEffect<LoginEffect.AuthFinish>()
        assertEquals("gus@example.com", stack.store.accountName)
    }

    private fun registrationVm() =
        MviProbe(RegistrationViewModel(AuthFlow(stack.recaptcha, stack.network, stack.account), loginManager(), language)).also { probes += it }

    @Test
    fun googleSignInOnRegistration() {
        val registration = registrationVm()
        // A Google ID token submitted at registration creates the account on the backend, which
        // hasAccount confirms.
        registration.send(RegistrationAction.CredentialsSubmitted("gus@example.com", server.issueGoogleIdToken("gus@example.com")))
        registration.awaitEffect<RegistrationEffect.AuthFinish>()
        assertTrue(server.hasAccount("gus@example.com"))
    }

    @Test
    fun registrationRefusesADuplicateEmail() {
        server.addAccount("ann@example.com", "secret1")
        val registration = registrationVm()
        registration.send(
            RegistrationAction.EmailChanged(text("ann@example.com")),
            RegistrationAction.PasswordChanged(text("secret22")),
            RegistrationAction.CheckboxChanged(CheckboxState.CHECKED),
            RegistrationAction.OnButtonClick,
        )
        registration.until("server error") { registration.state().error is AuthError.Text }
        assertEquals("This e-mail is already registered", (registration.state().error as AuthError.Text).text)

        // Only the email changes; the password and the ticked checkbox carry over from the refused
        // attempt.
        registration.send(RegistrationAction.EmailChanged(text("new@example.com")), RegistrationAction.OnButtonClick)
        registration.awaitEffect<RegistrationEffect.AuthFinish>()
        assertEquals("new@example.com", stack.store.accountName)
    }

    @Test
    fun recoveryInThreeStepsEndsLoggedIn() {
        server.addAccount("ann@example.com", "oldpass1")
        val first = MviProbe(RecoveryFirstStepViewModel(PasswordResetRecaptchaHandler(stack.recaptcha, stack.network), language))
            .also { probes += it }
        first.send(ScreenAction.EmailChanged(text("ann@example.com")), ScreenAction.OnButtonClick)
        val email = first.awaitEffect<ScreenEffect.NavigateWithEmail>().email

        val second = MviProbe(
            RecoverySecondStepViewModel(
                SavedStateHandle(mapOf("email" to email)),
                PasswordResetEmailRecaptchaHandler(stack.recaptcha, stack.network),
                language,
            )
        ).also { probes += it }
        val key = server.mailedResetKey(email)
        second.send(
            LoginViewAction.CodeChanged(text(if (key == "0000") "0001" else "0000")),
            LoginViewAction.PasswordChanged(text("newpass1")),
            LoginViewAction.OnButtonClick,
        )
        second.until("wrong key refused") { second.state().error is AuthError.Text }
        assertEquals("Wrong reset key", (second.state().error as AuthError.Text).text)
        second.send(LoginViewAction.CodeChanged(text(key)), LoginViewAction.OnButtonClick)
        val done = second.awaitEffect<RecoveryEffect.Login>()

        // The third step's state, read from its route, supplies the new credentials to a login
        // that must succeed with them.
        val third = MelbeViaViewModel(SavedStateHandle(mapOf("email" to done.email, "password" to done.password)))
        val state = third.state.value
        val login = loginVm("email" to state.email, "password" to state.password, "remember" to true)
        login.awaitEffect<LoginEffect.AuthFinish>()
        assertEquals("ann@example.com", stack.store.accountName)
    }
}
