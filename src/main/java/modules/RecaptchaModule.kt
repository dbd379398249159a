/*
 * Factory functions that each build a password-reset reCAPTCHA handler from a Recaptcha2 and an
 * AuthNetwork. Nothing is cached here, so every call returns a new instance.
 */
package modules

import app.recaptcha.PasswordResetEmailRecaptchaHandler
import app.recaptcha.PasswordResetRecaptchaHandler
import app.network.AuthNetwork
import app.recaptcha.Recaptcha2

object RecaptchaModule {


    fun createRecaptchaRepository(
        recaptcha: Recaptcha2,
        network: AuthNetwork
    ): PasswordResetRecaptchaHandler =
        PasswordResetRecaptchaHandler(recaptcha, network)


    fun createCaptchaService(
        recaptcha: Recaptcha2,
        network: AuthNetwork
    ): PasswordResetEmailRecaptchaHandler =
        PasswordResetEmailRecaptchaHandler(recaptcha, network)
}
