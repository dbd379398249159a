/*
 * Converts between the token-check JSON object and CheckTokenSuccessDto, in both directions,
 * through Moshi. Reading walks the object's members once, matches each name against a fixed option
 * table, stores the decoded value in a local, and then builds the DTO from those locals. Writing
 * emits all thirteen names in the same order as that table. Two shared adapters, one for strings
 * and one for boxed integers, are created once in the constructor and reused by both directions.
 * The four stub_* keys map to differently named DTO fields, for example stub_title to title and
 * stub_button_title to buttonTitle.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [CheckTokenSuccessDto].
 */
@Suppress("unused", "NullableProblems", "UNCHECKED_CAST")
class CheckTokenSuccessDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckTokenSuccessDto>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must be renumbered if a name is added, removed or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("node_path", "node_url", "avatar", "first_name", "last_name", "user_level", "chat_role", "base_url", "user_lang", "stub_title", "stub_message", "stub_button_title", "stub_button_action")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nodePath")
    /**
     * Uses the boxed Int type so that the nullable userLevel and chatRole fields can carry null
     * through this adapter.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userLevel")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): CheckTokenSuccessDto {
        // Every local starts as null, so a key absent from the JSON leaves its DTO field null
        // instead of causing a failure.
        var nodePath: String? = null
        var nodeUrl: String? = null
        var avatar: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var userLevel: Int? = null
        var chatRole: Int? = null
        var baseUrl: String? = null
        var userLang: String? = null
        var title: String? = null
        var message: String? = null
        var stubButtonTitle: String? = null
        var stubButtonAction: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> nodePath = stringAdapter.fromJson(reader)
                1 -> nodeUrl = stringAdapter.fromJson(reader)
                2 -> avatar = stringAdapter.fromJson(reader)
                3 -> firstName = stringAdapter.fromJson(reader)
                4 -> lastName = stringAdapter.fromJson(reader)
                5 -> userLevel = integerAdapter.fromJson(reader)
                6 -> chatRole = integerAdapter.fromJson(reader)
                7 -> baseUrl = stringAdapter.fromJson(reader)
                8 -> userLang = stringAdapter.fromJson(reader)
                9 -> title = stringAdapter.fromJson(reader)
                10 -> message = stringAdapter.fromJson(reader)
                11 -> stubButtonTitle = stringAdapter.fromJson(reader)
                12 -> stubButtonAction = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After selectName returns -1, the unmatched name is still unread, so both the
                    // name and its whole value, including any nested object or array, are skipped
                    // to leave the reader on the next member.
                    reader.skipValue()
                }
            }
        }
        // Only a real JSON object is accepted, since beginObject and endObject bracket the loop;
        // endObject is reached once hasNext reports no more members.
        reader.endObject()
        return CheckTokenSuccessDto(
            nodePath = nodePath,
            nodeUrl = nodeUrl,
            avatar = avatar,
            firstName = firstName,
            lastName = lastName,
            userLevel = userLevel,
            chatRole = chatRole,
            baseUrl = baseUrl,
            userLang = userLang,
            title = title,
            message = message,
            buttonTitle = stubButtonTitle,
            buttonAction = stubButtonAction
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckTokenSuccessDto?) {
        if (value_ == null) {
            // Only a null DTO is rejected here, while null fields inside a non-null DTO are still
            // passed to the adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("node_path")
        stringAdapter.toJson(writer, value_.nodePath)
        writer.name("node_url")
        stringAdapter.toJson(writer, value_.nodeUrl)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("user_level")
        integerAdapter.toJson(writer, value_.userLevel)
        writer.name("chat_role")
        integerAdapter.toJson(writer, value_.chatRole)
        writer.name("base_url")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("user_lang")
        stringAdapter.toJson(writer, value_.userLang)
        writer.name("stub_title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("stub_message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("stub_button_title")
        stringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("stub_button_action")
        stringAdapter.toJson(writer, value_.buttonAction)
        writer.endObject()
    }

    /**
     * The capacity of 42 is the exact length: 21 characters for "GeneratedJsonAdapter(", 20 for
     * "CheckTokenSuccessDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CheckTokenSuccessDto").append(')')
    }
}
