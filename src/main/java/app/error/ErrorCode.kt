package app.error

/** The server's numbered error messages the app tells apart (see toErrorKind). */
enum class ErrorCode {
    NO_TOKEN,
    WRONG_TOKEN,
    EMAIL_ALREADY_EXISTS,
    EMAIL_ERROR_PROVIDER,
    USER_BANNED,
    UNKNOWN,
}
