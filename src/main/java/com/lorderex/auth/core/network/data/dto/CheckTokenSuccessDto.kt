/*
 * Nullable fields decoded from a JSON response: node path and URL, avatar, first and last name,
 * two integer levels, base URL, language, and the same four stub_ keys as CheckTokenErrorDto. Each
 * field is optional, so a missing key yields null.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenSuccessDto(
    @Json(name = "node_path")
    val nodePath: String?,
    @Json(name = "node_url")
    val nodeUrl: String?,
    @Json(name = "avatar")
    val avatar: String?,
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "user_level")
    val userLevel: Int?,
    @Json(name = "chat_role")
    val chatRole: Int?,
    @Json(name = "base_url")
    val baseUrl: String?,
    @Json(name = "user_lang")
    val userLang: String?,
    @Json(name = "stub_title")
    val title: String?,
    @Json(name = "stub_message")
    val message: String?,
    @Json(name = "stub_button_title")
    val buttonTitle: String?,
    @Json(name = "stub_button_action")
    val buttonAction: String?,
)
