/*
 * Reads and writes the login error object with code and message for LoginErrorDto through Moshi,
 * using one shared adapter per value type. fromJson collects matching members into
 * null-initialised locals, skips unknown ones, and then constructs the DTO. toJson writes both
 * names in the option table's order and rejects a null DTO.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [LoginErrorDto].
 */
@Suppress("unused", "NullableProblems", "UNCHECKED_CAST")
class LoginErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginErrorDto>() {
    /**
     * Index 0 selects code and index 1 selects message in the when below, so the order here and
     * there must agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): LoginErrorDto {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = integerAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, and a key that never appears leaves
                // its local null.
                1 -> message = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unread name and its value are skipped, so the loop resumes cleanly
                    // at the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginErrorDto(
            code = code,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        integerAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 35 = 21 characters for "GeneratedJsonAdapter(" + 13 for "LoginErrorDto" + 1 for ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginErrorDto").append(')')
    }
}
