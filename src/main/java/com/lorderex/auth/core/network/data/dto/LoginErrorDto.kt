package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Error response of a login request.
 *
 * @property code    integer error code; null when absent.
 * @property message optional human-readable message.
 */
@JsonClass(generateAdapter = true)
data class LoginErrorDto(
    @Json(name = "code")    val code:    Int?,
    @Json(name = "message") val message: String?,
)
