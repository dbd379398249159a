/*
 * Moshi-mapped pair of a nullable integer code and nullable message string.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributionErrorDto(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "message")
    val message: String?,

    )
