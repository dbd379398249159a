/*
 * Converts the login success object, including the session token and secret, to and from
 * LoginSuccessDto through Moshi. Reading loops over the members, maps each known name through the
 * option table to a typed local, skips anything else, and builds the DTO once the object closes.
 * Writing emits all eight names in table order. Three shared adapters, for boxed Int, String and
 * Boolean, are built once per instance and reused by every field of that type. The JSON names
 * google2fa and cuid map to the DTO fields googleTwoFa and cUid.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [LoginSuccessDto].
 */
@Suppress("unused", "NullableProblems", "UNCHECKED_CAST")
class LoginSuccessDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginSuccessDto>() {
    /**
     * selectName returns these positions, so index 5 means google2fa and 7 means is_register; the
     * when branches below rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "uid", "token", "secret", "google2fa", "cuid", "is_register")
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * This adapter is shared by google2fa and is_register, and the boxed type lets either field
     * stay null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "googleTwoFa")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): LoginSuccessDto {
        // The locals begin as null, so an absent key produces a null field, and a repeated key
        // keeps its last value.
        var code: Int? = null
        var message: String? = null
        var uid: String? = null
        var token: String? = null
        var secret: String? = null
        var googleTwoFa: Boolean? = null
        var cUid: String? = null
        var isRegister: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = integerAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> uid = stringAdapter.fromJson(reader)
                3 -> token = stringAdapter.fromJson(reader)
                4 -> secret = stringAdapter.fromJson(reader)
                5 -> googleTwoFa = booleanAdapter.fromJson(reader)
                6 -> cUid = stringAdapter.fromJson(reader)
                7 -> isRegister = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name stays unread after selectName, so both the name and its
                    // full value are skipped before the next iteration.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginSuccessDto(
            code = code,
            message = message,
            uid = uid,
            token = token,
            secret = secret,
            googleTwoFa = googleTwoFa,
            cUid = cUid,
            isRegister = isRegister
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        integerAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("secret")
        stringAdapter.toJson(writer, value_.secret)
        writer.name("google2fa")
        booleanAdapter.toJson(writer, value_.googleTwoFa)
        writer.name("cuid")
        stringAdapter.toJson(writer, value_.cUid)
        writer.name("is_register")
        booleanAdapter.toJson(writer, value_.isRegister)
        writer.endObject()
    }

    /**
     * 37 = 21 characters for "GeneratedJsonAdapter(" + 15 for "LoginSuccessDto" + 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LoginSuccessDto").append(')')
    }
}
