package app.recaptcha

import app.result.LoginResult

/** Why no reCAPTCHA token came: the client could not be had, or the token call failed. */
enum class ErrorSource : LoginResult {
    CLIENT,
    TOKEN,
}
