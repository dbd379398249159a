package apicall

import app.error.ServerError

/**
 * What one backend call gave: the HTTP status (0 when no response came), the parsed success body
 * and, for a refused call, the parsed error body. An empty ApiResponse() stands for a call that
 * failed before or without a response.
 */
data class ApiResponse(
    val httpCode: Int = 0,
    val data: Any? = null,
    val error: Any? = null,
) {
    val isSuccess: Boolean
        get() = httpCode in 200..299 && data != null

    /** The host answered for itself: a success body or the server's own error body. */
    val isFinal: Boolean
        get() = isSuccess || error != null
}

/** The failure kind by HTTP status; 0 (no response) is NO_INTERNET. */
fun ApiResponse.errorKind(): ServerError.ErrorKind = when (httpCode) {
    0 -> ServerError.ErrorKind.NO_INTERNET
    400 -> ServerError.ErrorKind.BAD_REQUEST
    401 -> ServerError.ErrorKind.NO_ACCESS
    403 -> ServerError.ErrorKind.FORBIDDEN
    408 -> ServerError.ErrorKind.TIMEOUT
    429 -> ServerError.ErrorKind.REQUESTS_LIMIT
    else -> ServerError.ErrorKind.UNKNOWN
}
