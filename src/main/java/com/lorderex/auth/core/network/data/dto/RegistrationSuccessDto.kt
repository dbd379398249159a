package com.lorderex.auth.core.network.data.dto

import c9.g_2
import c9.i_2

/**
 * Every field is nullable, so a response lacking uid, token or secret still parses.
 */
@i_2(generateAdapter = true)
data class RegistrationSuccessDto(
    @g_2(name = "code")
    val code: Int?,
    @g_2(name = "message")
    val message: String?,
    @g_2(name = "uid")
    val uid: String?,
    @g_2(name = "token")
    val token: String?,
    @g_2(name = "secret")
    val secret: String?
)
