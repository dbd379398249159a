package app.auth

import app.auth.AuthTestStack.Companion.await
import app.auth.login.LoginService
import app.error.ServerError
import app.recaptcha.PasswordResetEmailRecaptchaHandler
import app.recaptcha.PasswordResetRecaptchaHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in use cases against the stand-in backend, through the app's own network stack. */
@RunWith(RobolectricTestRunner::class)
class AuthUseCasesTest {
    private val stack = AuthTestStack()
    private val server = stack.server

    @After
    fun tearDown() = stack.close()

    private fun login(email: String, password: String, code: String? = null): Any = await { done ->
        LoginService(stack.recaptcha, stack.network, stack.account).loginAsync(
            email, password, true, "en", code,
            onSaved = { done.complete("saved") },
            onBlocked = { done.complete("2fa") },
            onFailure = { done.complete(it) },
        )
    }

    @Test
    fun recoveryResetsThePasswordWithTheMailedKey() {
        server.addAccount("ann@example.com", "oldpass1")
        val step1: Any = await<Any> { done ->
            PasswordResetRecaptchaHandler(stack.recaptcha, stack.network).requestPasswordReset(
                "ann@example.com", "en", onSuccess = { done.complete("sent") }, onFailure = { done.complete(it) })
        }
        assertEquals("sent", step1)
        fun step2(key: String): Any = await<Any> { done ->
            PasswordResetEmailRecaptchaHandler(stack.recaptcha, stack.network).requestPasswordReset(
                "ann@example.com", key, "newpass1", "en", onSuccess = { done.complete("set") }, onFailure = { done.complete(it) })
        }
        val key = server.mailedResetKey("ann@example.com")
        assertEquals(6, ((step2(if (key == "0000") "0001" else "0000")) as ServerError.ServerMessage).code)
        assertEquals("set", step2(key))
        assertEquals("saved", login("ann@example.com", "newpass1"))
    }
}
