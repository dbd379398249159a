package com.lorderex.auth.core.network.data.dto

import c9.g_2
import c9.i_2

/**
 * Both fields are nullable, so a response lacking either still parses.
 */
@i_2(generateAdapter = true)
data class PasswordSetErrorDto(
    @g_2(name = "code")
    val code: Int?,
    @g_2(name = "message")
    val message: String?
)
