/*
 * Five nullable fields, code, message, uid, token and secret, each bound by @Json to a same-named
 * JSON key.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationSuccessDto(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "uid")
    val uid: String?,
    @Json(name = "token")
    val token: String?,
    @Json(name = "secret")
    val secret: String?
)
