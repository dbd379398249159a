package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Error response of a password reset request.
 *
 * @property code    integer error code; null when absent.
 * @property message human-readable reason describing the failure.
 */
@JsonClass(generateAdapter = true)
data class PasswordResetErrorDto(
    @Json(name = "code")    val code:    Int?,
    @Json(name = "message") val message: String?,
)
