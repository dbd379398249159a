/*
 * Runs a sign-in that first tries without a captcha token and, if the server rejects that with a
 * wrong-token error, asks reCAPTCHA for a token and repeats the same request once. signIn enters
 * through authenticate, which sends the request and sends the outcome either to
 * loginWithCredentials (success) or handleFailure (failure). On success the returned credentials
 * are stored as an account unless one is already logged in, and then onSuccess runs. Every other
 * failure, and any reCAPTCHA error, reaches the caller only through onFailure.
 */
package app.auth3

import app.account.AccountManager
import app.sessionmodel.AccountType as CredentialsType
import app.error.ErrorCode
import app.error.ServerError
import app.error.toErrorKind
import app.model.AuthCredentials
import app.recaptcha.Recaptcha2
import app.recaptcha.RecaptchaAction2
import app.network.AuthNetwork as AuthRemoteSource
import app.result.LoginResult
import app.result.LoginSource

class AuthFlow(
    private val recaptcha: Recaptcha2,
    private val network: AuthRemoteSource,
    private val account: AccountManager
) {

    /**
     * Carries every request argument through so that handleFailure can resend the identical
     * request with a new captcha token.
     */
    private suspend fun authenticate(
        captchaToken: String,
        login: String,
        password: String,
        email: String,
        phone: String,
        headers: Map<String, String> = mapOf(),
        onSuccess: suspend () -> Unit = {},
        onFailure: (LoginResult) -> Unit = {}
    ) {
        when (val ret =
            network.authenticate(captchaToken, login, password, email, phone, headers)) {
            is LoginSource.Success -> loginWithCredentials(
                ret,
                login,
                onSuccess
            )

            is LoginSource.Failure -> handleFailure(
                ret,
                captchaToken,
                login,
                password,
                email,
                phone,
                headers,
                onSuccess,
                onFailure
            )
        }
    }

    private fun handleFailure(
        ret: LoginSource.Failure,
        captchaToken: String,
        login: String,
        password: String,
        email: String,
        phone: String,
        headers: Map<String, String>,
        onSuccess: suspend () -> Unit,
        onFailure: (LoginResult) -> Unit
    ) {
        // The retry needs all three conditions; because the repeated call passes the received
        // token instead of an empty one, a second wrong-token failure falls to the else branch.
        when {
            // A rejected empty captcha token is retried once with a fresh reCAPTCHA token
            ret.error is ServerError.ServerMessage
                    && (ret.error as ServerError.ServerMessage).toErrorKind() === ErrorCode.WRONG_TOKEN
                    && captchaToken.isEmpty() -> {
                // The SIGNUP action is requested even though the entry point is signIn.
                recaptcha.execute(
                    action = RecaptchaAction2.SIGNUP,
                    onTokenReceived = { token ->
                        authenticate(
                            token,
                            login,
                            password,
                            email,
                            phone,
                            headers,
                            onSuccess,
                            onFailure
                        )
                    },
                    onError = { onFailure(it) }
                )
            }

            else -> onFailure(ret.error)
        }
    }

    /**
     * Expects ret.data to be AuthCredentials; the token, uid and secret are taken from it.
     */
    private suspend fun loginWithCredentials(
        ret: LoginSource.Success,
        login: String,
        onSuccess: suspend () -> Unit
    ) {
        // When an account is already logged in, nothing is stored, but onSuccess still runs.
        if (!account.isLoggedIn())
            account.addAccount(
                username = login,
                token = (ret.data as AuthCredentials).token,
                credentialsType = CredentialsType.REUSABLE,
                payload = mapOf(
                    "uid" to (ret.data as AuthCredentials).uid,
                    "secret" to (ret.data as AuthCredentials).secret
                )
            )
        onSuccess()
    }

    suspend fun signIn(
        login: String,
        password: String,
        email: String,
        phone: String,
        onSuccess: suspend () -> Unit,
        onFailure: (LoginResult) -> Unit
    ) {
        // The empty captchaToken is what lets handleFailure try the reCAPTCHA retry; headers keep
        // their empty default.
        authenticate(
            captchaToken = "",
            login = login,
            password = password,
            email = email,
            phone = phone,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }
}
