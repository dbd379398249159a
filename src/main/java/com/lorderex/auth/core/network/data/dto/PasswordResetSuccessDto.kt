package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Success response of a password reset request.
 *
 * @property code    integer `code` field; null when absent.
 * @property message human-readable `message` field.
 */
@JsonClass(generateAdapter = true)
data class PasswordResetSuccessDto(
    @Json(name = "code")    val code:    Int?,
    @Json(name = "message") val message: String?,
)
