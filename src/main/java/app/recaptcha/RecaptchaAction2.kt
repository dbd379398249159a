package app.recaptcha

/** The protected steps a reCAPTCHA token is asked for. */
enum class RecaptchaAction2 {
    LOGIN,
    SIGNUP,
    PASSWORD_RESET,
}
