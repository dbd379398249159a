package app.error

// Maps the numeric server error code to an auth error kind; unknown or missing codes give UNKNOWN.
fun ServerError.ServerMessage.toErrorKind(): AuthError =

    when (code) {
        // Codes 3 to 8, 11 to 13 and anything above 14 also fall through to UNKNOWN.
        1 -> AuthError.NO_TOKEN
        2 -> AuthError.WRONG_TOKEN
        9 -> AuthError.EMAIL_ALREADY_EXISTS
        10 -> AuthError.EMAIL_ERROR_PROVIDER
        14 -> AuthError.USER_BANNED
        else -> AuthError.UNKNOWN
    }
