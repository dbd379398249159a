/*
 * Signs a user in through the network client and stores the returned credentials as an account.
 * signIn starts loginAsync with an empty token, and loginAsync sends the request, routing Success
 * to authorize and Failure to handleFailure. handleFailure may fetch a reCAPTCHA token and call
 * loginAsync again. Outcomes are therefore reported through the onAuthorized and onError callbacks
 * rather than returned.
 */
package app.auth.login

import app.account.AccountManager
import app.result.LoginResult
import app.result.LoginSource
import app.error.ErrorCode
import app.error.ServerError
import app.error.toErrorKind
import app.network.AuthNetwork as NetworkClient
import app.recaptcha.Recaptcha2
import app.recaptcha.RecaptchaAction2
import app.sessionmodel.AccountType as Lifetime

class LoginManager(
    private val recaptcha: Recaptcha2,
    private val network: NetworkClient,
    private val account: AccountManager
) {

    private suspend fun loginAsync(
        rToken: String,
        username: String,
        password: String,
        remember: Boolean,
        lang: String,
        extraParams: Map<String, String> = emptyMap(),
        onAuthorized: suspend () -> Unit = {},
        onError: (LoginResult) -> Unit = {}
    ) {

        val result = network.login(
            rToken = rToken,
            password = password,
            lang = lang,
            extraParams = extraParams
        )

        when (result) {

            is LoginSource.Success -> {
                authorize(result, remember, username, onAuthorized)
            }

            is LoginSource.Failure -> {
                handleFailure(
                    failure = result,
                    rToken = rToken,
                    username = username,
                    password = password,
                    remember = remember,
                    lang = lang,
                    extraParams = extraParams,
                    onAuthorized = onAuthorized,
                    onError = onError
                )
            }
        }
    }

    /**
     * Stores the credentials only when no account is logged in yet. onAuthorized runs in both
     * cases, so an already logged-in session still completes sign-in without its account being
     * replaced.
     */
    private suspend fun authorize(
        success: LoginSource.Success,
        remember: Boolean,
        username: String,
        onAuthorized: suspend () -> Unit
    ) {
        if (!account.isLoggedIn()) {
            // With remember set to true the token is stored as REUSABLE, and with false as
            // DISPOSABLE; uid and secret go into the payload map.
            account.addAccount(
                username = username,
                token = success.credentials.token,
                credentialsType = if (remember) Lifetime.REUSABLE else Lifetime.DISPOSABLE,
                payload = mapOf(
                    "uid" to success.credentials.uid,
                    "secret" to success.credentials.secret
                )
            )
        }

        onAuthorized()
    }

    /**
     * Retries only for a ServerMessage whose kind maps to WRONG_TOKEN, and only when the attempt
     * carried no token. The first such failure requests a reCAPTCHA token, while a failure after a
     * non-empty token goes straight to onError.
     */
    private fun handleFailure(
        failure: LoginSource.Failure,
        rToken: String,
        username: String,
        password: String,
        remember: Boolean,
        lang: String,
        extraParams: Map<String, String>,
        onAuthorized: suspend () -> Unit,
        onError: (LoginResult) -> Unit
    ) {

        val error = failure.error

        if (
            error is ServerError.ServerMessage &&
            error.toErrorKind() == ErrorCode.WRONG_TOKEN &&
            rToken.isEmpty()
        ) {
            // The token from the LOGIN action re-enters loginAsync with every original argument,
            // so the retry's success or failure reaches the same callbacks. A reCAPTCHA error is
            // passed to onError.
            recaptcha.execute(
                action = RecaptchaAction2.LOGIN,
                onTokenReceived = { token ->
                    loginAsync(
                        rToken = token,
                        username = username,
                        password = password,
                        remember = remember,
                        lang = lang,
                        extraParams = extraParams,
                        onAuthorized = onAuthorized,
                        onError = onError
                    )
                },
                onError = { error ->
                    onError(error)
                }
            )
        } else {
            onError(error)
        }
    }

    // Starts without a reCAPTCHA token; one is requested when the server rejects the empty token
    suspend fun signIn(
        username: String,
        password: String,
        remember: Boolean = true,
        lang: String = "en",
        onAuthorized: suspend () -> Unit = {},
        onError: (LoginResult) -> Unit = {}
    ) {
        // extraParams is not exposed by signIn, so every attempt started here sends an empty map.
        loginAsync(
            rToken = "",
            username = username,
            password = password,
            remember = remember,
            lang = lang,
            onAuthorized = onAuthorized,
            onError = onError
        )
    }

}
