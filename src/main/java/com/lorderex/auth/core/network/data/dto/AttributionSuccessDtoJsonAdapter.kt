/*
 * Converts AttributionSuccessDto to and from a JSON object. It uses one Moshi adapter per field
 * type, created once per instance. Decoding accepts keys in any order and tolerates unknown or
 * missing ones.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributionSuccessDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttributionSuccessDto>() {
    /**
     * Indexes follow this order: code is 0 and message is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "message",
    )

    private val codeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val messageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): AttributionSuccessDto {
        reader.beginObject()
        var code: Int? = null
        var message: String? = null

        while (reader.hasNext()) {
            // selectName does not consume a name it cannot match, so the -1 branch skips the name
            // and then its value before looping.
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

        // Both fields are built only after endObject, so if the closing brace is malformed,
        // decoding fails before any DTO exists.
        return AttributionSuccessDto(
            code = code,
            message = message,
        )
    }

    /**
     * Passing null throws; wrapping with nullSafe is the way to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AttributionSuccessDto?) {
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

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("AttributionSuccessDto")
        append(')')
    }
}
