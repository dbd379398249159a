package app.recaptcha

/** RecaptchaManager's client: being fetched, ready, or given up after its retries. */
enum class ClientState {
    LOADING,
    READY,
    CANCELED,
}
