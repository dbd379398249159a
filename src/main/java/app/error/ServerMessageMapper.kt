package app.error

// Maps the numeric server error code to an auth error kind; unknown or missing codes give UNKNOWN.
fun ServerError.ServerMessage.toErrorKind(): ErrorCode =

    when (code) {
        // Codes 3 to 8, 11 to 13 and anything above 14 also fall through to UNKNOWN.
        1 -> ErrorCode.NO_TOKEN
        2 -> ErrorCode.WRONG_TOKEN
        9 -> ErrorCode.EMAIL_ALREADY_EXISTS
        10 -> ErrorCode.EMAIL_ERROR_PROVIDER
        14 -> ErrorCode.USER_BANNED
        else -> ErrorCode.UNKNOWN
    }
