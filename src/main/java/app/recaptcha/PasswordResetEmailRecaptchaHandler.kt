/*
 * Sends a password-reset email request, first with an empty reCAPTCHA token. When the server
 * answers that tokenless attempt with a wrong-token server message, it runs the password-reset
 * reCAPTCHA action and repeats the request with the token it receives. Any other failure, and any
 * reCAPTCHA error, goes to onFailure.
 */
package app.recaptcha

import app.recaptcha.Recaptcha2 as Recaptcha
import app.recaptcha.RecaptchaAction2 as RecaptchaAction
import app.error.ErrorCode
import app.error.ServerError
import app.error.toErrorKind
import app.network.AuthNetwork
import app.result.LoginResult
import app.result.LoginSource

class PasswordResetEmailRecaptchaHandler(
	private val recaptcha: Recaptcha,
	private val network: AuthNetwork
) {
	private suspend fun verifyAndRequest(
		token: String,
		email: String,
		user: String,
		domain: String,
		subject: String,
		params: Map<String, String> = emptyMap(),
		onSuccess: () -> Unit = {},
		onFailure: (LoginResult) -> Unit = {},
	) {
		when (val result = network.postPasswordResetEmail(token, email, user, domain, subject, params)) {
			is LoginSource.Success -> onSuccess()

			is LoginSource.Failure -> {
				when {
					// The empty-token check limits the challenge to the first attempt, so a
					// rejected real token ends in onFailure instead of looping.
					result.error is ServerError.ServerMessage &&
							result.error.toErrorKind() == ErrorCode.WRONG_TOKEN &&
							token.isEmpty() -> {
						recaptcha.execute(
							action = RecaptchaAction.PASSWORD_RESET,
							onTokenReceived = { newToken ->
								verifyAndRequest(newToken, email, user, domain, subject, params, onSuccess, onFailure)
							},
							onError = { error -> onFailure(error) }
						)
					}

					else -> onFailure(result.error)
				}
			}
		}
	}

	suspend fun requestPasswordReset(
		email: String,
		user: String,
		domain: String,
		subject: String,
		onSuccess: () -> Unit,
		onFailure: (LoginResult) -> Unit
	) {
		verifyAndRequest(token = "", email = email, user = user, domain = domain, subject = subject, onSuccess = onSuccess, onFailure = onFailure)
	}
}
