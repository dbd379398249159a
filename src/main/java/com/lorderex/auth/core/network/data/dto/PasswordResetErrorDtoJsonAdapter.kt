/*
 * Reads and writes the password reset error object as PasswordResetErrorDto through Moshi.
 * fromJson keeps code and message in null-initialised locals while looping over the members, skips
 * names outside the option table, and builds the DTO after endObject. toJson writes the two names
 * in the same order and refuses a null DTO.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [PasswordResetErrorDto].
 */
@Suppress("unused", "NullableProblems", "UNCHECKED_CAST")
class PasswordResetErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordResetErrorDto>() {
    /**
     * selectName returns 0 for code and 1 for message, and the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): PasswordResetErrorDto {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = integerAdapter.fromJson(reader)
                // If message appears twice, the second value wins; if it is missing, the DTO gets
                // null.
                1 -> message = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unread name and its value are skipped, so the loop continues at the
                    // next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasswordResetErrorDto(
            code = code,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordResetErrorDto?) {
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
     * 43 = 21 characters for "GeneratedJsonAdapter(" + 21 for "PasswordResetErrorDto" + 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PasswordResetErrorDto").append(')')
    }
}
