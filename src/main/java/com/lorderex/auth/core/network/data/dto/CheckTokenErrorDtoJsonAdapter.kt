/*
 * Decodes and encodes CheckTokenErrorDto as a JSON object with four stub_ prefixed keys. All four
 * fields are strings, so a single string adapter from Moshi serves every read and write. Decoding
 * collects values in any key order, skips unknown keys and leaves missing ones null. Encoding
 * always writes the four names in a fixed order.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckTokenErrorDto>() {
    /**
     * The position in this list is the index selectName returns: 0 title, 1 message, 2 button
     * title, 3 button action.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "stub_title",
        "stub_message",
        "stub_button_title",
        "stub_button_action",
    )

    /**
     * Shared by all four fields; the "title" label passed to the lookup is the only place the
     * field name appears.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): CheckTokenErrorDto {
        reader.beginObject()
        var title: String? = null
        var message: String? = null
        var buttonTitle: String? = null
        var buttonAction: String? = null

        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, because each branch
            // simply reassigns its local.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                }

                1 -> {
                    message = stringAdapter.fromJson(reader)
                }

                2 -> {
                    buttonTitle = stringAdapter.fromJson(reader)
                }

                3 -> {
                    buttonAction = stringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unmatched names are not consumed by selectName, so the name is skipped first
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()

        return CheckTokenErrorDto(
            title = title,
            message = message,
            buttonTitle = buttonTitle,
            buttonAction = buttonAction,
        )
    }

    /**
     * Null input is refused with an exception rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CheckTokenErrorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stub_title")
        stringAdapter.toJson(writer, value.title)
        writer.name("stub_message")
        stringAdapter.toJson(writer, value.message)
        writer.name("stub_button_title")
        stringAdapter.toJson(writer, value.buttonTitle)
        writer.name("stub_button_action")
        stringAdapter.toJson(writer, value.buttonAction)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("CheckTokenErrorDto")
        append(')')
    }
}
