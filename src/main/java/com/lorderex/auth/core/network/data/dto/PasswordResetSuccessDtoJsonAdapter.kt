/*
 * Reads and writes PasswordResetSuccessDto as a JSON object keyed "code" and "message", using Int
 * and String adapters fetched once from the given Moshi. fromJson matches keys against a prebuilt
 * options table, holds the values in locals and builds the DTO after the object closes; toJson
 * writes both keys in a fixed order.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@ExperimentalStdlibApi
class PasswordResetSuccessDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordResetSuccessDto>() {
    /**
     * selectName returns the position in this list: 0 for "code", 1 for "message", -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: JsonReader): PasswordResetSuccessDto {
        // A missing key leaves its local null; a repeated key keeps the last value read.
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> code = this.intAdapter.fromJson(reader)
                1 -> message = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must come before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasswordResetSuccessDto(
            code = code,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordResetSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PasswordResetSuccessDto").append(')')
    }
}
