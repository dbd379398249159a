/*
 * Signs a user in with email and password and keeps the resulting session in the account manager.
 * loginAsync starts loginCore with an empty token. The network result goes either to saveSession
 * on success or to handleLoginResult on failure. A WRONG_TOKEN server error on that first,
 * tokenless attempt fetches a reCAPTCHA token and runs loginCore once more with it. All outcomes
 * are reported through the caller's callbacks rather than return values.
 */
package app.auth.login

import app.account.AccountManager
import app.error.ErrorCode
import app.error.ServerError
import app.error.toErrorKind
import app.model.AuthCredentials as Credentials
import app.recaptcha.Recaptcha2
import app.recaptcha.RecaptchaAction2
import app.result.LoginResult
import app.result.LoginSource
import app.network.AuthNetwork as NetworkClient
import app.sessionmodel.AccountType as SessionMode

class LoginService(
    private val recaptcha: Recaptcha2,
    private val network: NetworkClient,
    private val account: AccountManager
) {

    /**
     * Always starts tokenless and with an empty extra map, so the first call can trigger at most
     * one reCAPTCHA retry.
     */
    suspend fun loginAsync(
        email: String,
        password: String,
        rememberMe: Boolean,
        deviceId: String?,
        deviceName: String? = null,
        onSaved: suspend () -> Unit = {},
        onBlocked: () -> Unit = {},
        onFailure: (LoginResult) -> Unit = {}
    ) = loginCore(
        token = "",
        email,
        password,
        rememberMe,
        deviceId,
        deviceName,
        onSaved = onSaved,
        onBlocked = onBlocked,
        onFailure = onFailure
    )

    private suspend fun loginCore(
        token: String,
        email: String,
        password: String,
        rememberMe: Boolean,
        deviceId: String?,
        deviceName: String? = null,
        map: Map<String, String> = emptyMap(),
        onSaved: suspend () -> Unit = {},
        onBlocked: () -> Unit = {},
        onFailure: (LoginResult) -> Unit = {}
    ) {
        // The same map is passed through unchanged on a retry, so both attempts send identical
        // extra fields.
        when (val result = network.login(token, email, password, deviceName, deviceId, map)) {
            is LoginSource.Success ->
                saveSession(result, onBlocked, rememberMe, email, onSaved)

            is LoginSource.Failure ->
                handleLoginResult(
                    result, token, email, password, rememberMe,
                    deviceId, deviceName, map, onSaved, onBlocked, onFailure
                )
        }
    }

    private suspend fun saveSession(
        source: LoginSource.Success,
        onBlocked: () -> Unit,
        rememberMe: Boolean,
        email: String,
        onSaved: suspend () -> Unit
    ) {
        val credentials = source.data() as Credentials
        // A login that still needs verification calls onBlocked only: no account is stored and
        // onSaved is not called.
        if (credentials.needsVerification()) {
            onBlocked()
            return
        }

        // If an account is already logged in, nothing is added, but onSaved still runs below.
        if (!account.isLoggedIn()) {
            // For example, rememberMe = true gives REUSABLE and false gives DISPOSABLE.
            val mode = if (rememberMe) {
                SessionMode.REUSABLE
            } else {
                SessionMode.DISPOSABLE
            }

            val sessionId = credentials.sessionId()
            val map = mapOf(
                "uid" to credentials.uid(),
                "secret" to credentials.secret()
            )

            // The uid and secret travel in the map alongside the session id, keyed under the
            // email.
            account.addAccount(email, sessionId, mode, map)
        }

        onSaved()
    }

    private fun handleLoginResult(
        result: LoginSource.Failure,
        token: String,
        email: String,
        password: String,
        rememberMe: Boolean,
        deviceId: String?,
        deviceName: String?,
        map: Map<String, String>,
        onSaved: suspend () -> Unit,
        onBlocked: () -> Unit,
        onFailure: (LoginResult) -> Unit
    ) {
        val error = result.error()
        // A rejected empty token means a reCAPTCHA token is required: fetch one and retry with it.
        val shouldRetry = error is ServerError.ServerMessage && (
                error.toErrorKind() == ErrorCode.WRONG_TOKEN &&
                        token.isEmpty()
                )

        // The retried call carries a non-empty token, so a second WRONG_TOKEN fails instead of
        // looping.
        if (shouldRetry) {
            recaptcha.execute(
                RecaptchaAction2.LOGIN,
                { recaptchaToken ->
                    loginCore(
                        recaptchaToken,
                        email,
                        password,
                        rememberMe,
                        deviceId,
                        deviceName,
                        map,
                        onSaved,
                        onBlocked,
                        onFailure
                    )
                },
                { errorSource ->
                    onFailure(errorSource)
                }
            )

            return
        }

        // Reached for every other error, including WRONG_TOKEN when a token was already sent.
        onFailure(error)
    }
}
