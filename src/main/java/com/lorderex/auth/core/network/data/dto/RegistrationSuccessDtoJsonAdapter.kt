/*
 * Reads and writes RegistrationSuccessDto with five keys, one Int and four Strings. One String
 * adapter serves message, uid, token and secret, and the options table supplies the indices 0 to 4
 * that route each key to its local. The DTO is built only after endObject, and toJson emits the
 * keys in the same order as the table.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@ExperimentalStdlibApi
class RegistrationSuccessDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationSuccessDto>() {
    /**
     * Order matters: the when branches below read index 2 as uid, 3 as token and 4 as secret.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "uid", "token",
        "secret")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: JsonReader): RegistrationSuccessDto {
        // All five start null, so input such as {"code":0} yields a DTO whose other four fields
        // are null.
        var code: Int? = null
        var message: String? = null
        var uid: String? = null
        var token: String? = null
        var secret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> code = this.intAdapter.fromJson(reader)
                1 -> message = this.stringAdapter.fromJson(reader)
                2 -> uid = this.stringAdapter.fromJson(reader)
                3 -> token = this.stringAdapter.fromJson(reader)
                4 -> secret = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, so an unknown nested object or array is
                    // dropped without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RegistrationSuccessDto(
            code = code,
            message = message,
            uid = uid,
            token = token,
            secret = secret
        )
    }

    /**
     * Null properties still get their name written; the writer's serializeNulls setting decides
     * whether a null key survives.
     */
    override fun toJson(writer: JsonWriter, value_: RegistrationSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("uid")
        this.stringAdapter.toJson(writer, value_.uid)
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.name("secret")
        this.stringAdapter.toJson(writer, value_.secret)
        writer.endObject()
    }

    /**
     * 44 is the exact length: 21 prefix, 22 name, 1 closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RegistrationSuccessDto").append(')')
    }
}
