package apicall

import com.squareup.moshi.Moshi
import retrofit2.Response

/**
 * Runs one Retrofit call and turns its Response into an ApiResponse: the body on success, else
 * the error body parsed with the endpoint's error DTO class (null if it does not parse).
 */
class ApiCallExecutor(private val moshi: Moshi) {

    suspend fun <T> execute(errorClass: Class<*>, call: suspend () -> Response<T>): ApiResponse {
        val response = call()
        if (response.isSuccessful) {
            return ApiResponse(response.code(), response.body())
        }
        val error = response.errorBody()?.string()?.let { body ->
            runCatching { moshi.adapter(errorClass).fromJson(body) }.getOrNull()
        }
        return ApiResponse(response.code(), null, error)
    }
}
