/*
 * Server failures as login results: either fixed error categories, or a raw code with a message.
 */
package app.error

import app.result.LoginResult

sealed interface ServerError : LoginResult {

    enum class ErrorKind : ServerError {
        UNKNOWN,
        BAD_REQUEST,
        NO_ACCESS,
        FORBIDDEN,
        TIMEOUT,
        REQUESTS_LIMIT,
        NO_INTERNET
    }

    /**
     * The default code 0 matches no case in toErrorKind, so it maps to UNKNOWN.
     */
    data class ServerMessage(val code: Int? = 0, val error: String?) : ServerError
}
