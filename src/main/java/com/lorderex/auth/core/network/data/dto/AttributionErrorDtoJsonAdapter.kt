/*
 * Reads and writes AttributionErrorDto as a flat JSON object, matching keys through a fixed
 * options table and handing each value to a type adapter looked up from Moshi at construction.
 * Values are collected into locals in whatever order keys arrive.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributionErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttributionErrorDto>() {
    /**
     * The key order fixes the indexes selectName returns: code is 0, message is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "message",
    )

    private val codeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val messageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): AttributionErrorDto {
        reader.beginObject()
        var code: Int? = null
        var message: String? = null

        while (reader.hasNext()) {
            // An unmatched key gives -1 and is left unconsumed, so both the name and its value
            // must be skipped; extra keys are therefore ignored.
            when (reader.selectName(options)) {
                0 -> {
                    code = codeAdapter.fromJson(reader)
                }

                1 -> {
                    message = messageAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()

        // Absent keys leave their fields null, so {} decodes to code = null, message = null.
        return AttributionErrorDto(
            code = code,
            message = message,
        )
    }

    /**
     * A null DTO is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AttributionErrorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("AttributionErrorDto")
        append(')')
    }
}
