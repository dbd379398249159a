/*
 * Posts a password reset for an email and password, first with an empty reCAPTCHA token, and
 * reports only through the caller's callbacks. A wrong-token server message on that tokenless try
 * triggers the password-reset reCAPTCHA action, whose token is used to resend the same email,
 * password and params.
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

class PasswordResetRecaptchaHandler(
	private val recaptcha: Recaptcha,
	private val network: AuthNetwork
) {
	private suspend fun verifyAndRequest(
		token: String,
		email: String,
		password: String,
		params: Map<String, String> = emptyMap(),
		onSuccess: () -> Unit = {},
		onFailure: (LoginResult) -> Unit = {},
	) {
		val result = network.postPasswordReset(token, email, password, params)
		when (result) {
			is LoginSource.Success -> onSuccess()

			is LoginSource.Failure -> {
				when {
					// Other errors, and failures after a real token was sent, go straight to
					// onFailure, so only one challenge runs unless reCAPTCHA returns an empty
					// token.
					result.error is ServerError.ServerMessage &&
							result.error.toErrorKind() == ErrorCode.WRONG_TOKEN &&
							token.isEmpty() -> {
						recaptcha.execute(
							action = RecaptchaAction.PASSWORD_RESET,
							onTokenReceived = { newToken ->
								verifyAndRequest(newToken, email, password, params, onSuccess, onFailure)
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
		password: String,
		onSuccess: () -> Unit,
		onFailure: (LoginResult) -> Unit
	) {
		verifyAndRequest(token = "", email = email, password = password, onSuccess = onSuccess, onFailure = onFailure)
	}
}
