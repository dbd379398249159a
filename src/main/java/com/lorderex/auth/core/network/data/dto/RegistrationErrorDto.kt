/*
 * Nullable code and message; @Json fixes the key names, so renaming a property keeps the JSON
 * unchanged.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationErrorDto(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "message")
    val message: String?
)
