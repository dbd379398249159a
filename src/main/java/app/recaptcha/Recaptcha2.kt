package app.recaptcha

/**
 * Gets a reCAPTCHA token for an action (RecaptchaManager). The call returns at once; the token or
 * the error is handed to the callbacks later.
 */
interface Recaptcha2 {
    fun execute(
        action: RecaptchaAction2,
        onTokenReceived: suspend (String) -> Unit,
        onError: suspend (ErrorSource) -> Unit,
    )
}
