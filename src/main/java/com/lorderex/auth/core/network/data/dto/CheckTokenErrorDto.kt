/*
 * Holds four nullable strings read from the stub_title, stub_message, stub_button_title and
 * stub_button_action JSON keys.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenErrorDto(
    @Json(name = "stub_title")
    val title: String?,
    @Json(name = "stub_message")
    val message: String?,
    @Json(name = "stub_button_title")
    val buttonTitle: String?,
    @Json(name = "stub_button_action")
    val buttonAction: String?,
)
