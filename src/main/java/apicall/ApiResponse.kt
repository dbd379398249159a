package apicall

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
}
