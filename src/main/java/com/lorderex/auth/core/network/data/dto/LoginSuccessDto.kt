package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Success response of a login request, including the session credentials.
 *
 * @property code        response code.
 * @property message     human-readable message.
 * @property uid         user id.
 * @property token       session token.
 * @property secret      session secret.
 * @property googleTwoFa whether two-factor authentication is required.
 * @property cUid        value of the `cuid` field.
 * @property isRegister  value of the `is_register` field.
 */
@JsonClass(generateAdapter = true)
data class LoginSuccessDto(
    @Json(name = "code")         val code:         Int?,
    @Json(name = "message")      val message:      String?,
    @Json(name = "uid")          val uid:          String?,
    @Json(name = "token")        val token:        String?,
    @Json(name = "secret")       val secret:       String?,
    @Json(name = "google2fa")    val googleTwoFa:  Boolean?,
    @Json(name = "cuid")         val cUid:         String?,
    @Json(name = "is_register")  val isRegister:   Boolean?,
)
