package com.lorderex.auth.core.network.data.dto

import c9.h_2
import c9.m_2
import c9.q_2
import c9.t_2

@ExperimentalStdlibApi
class RegistrationSuccessDtoJsonAdapter(
    moshi: t_2
) : h_2<RegistrationSuccessDto>() {
    /**
     * Position fixes the when branch: code 0, message 1, uid 2, token 3, secret 4. Keep both in
     * step.
     */
    private val options: m_2.a_2 = m_2.a_2.a("code", "message", "uid", "token",
        "secret")

    private val intAdapter: h_2<Int?> = moshi.f<Int?>(Int::class.javaObjectType,
        emptySet(), "code")

    /**
     * One string adapter serves message, uid, token and secret alike.
     */
    private val stringAdapter: h_2<String?> = moshi.f<String?>(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: m_2): RegistrationSuccessDto {
        // Names absent from the input leave their fields null, since none is required.
        var code: Int? = null
        var message: String? = null
        var uid: String? = null
        var token: String? = null
        var secret: String? = null
        reader.b()
        while (reader.z()) {
            when (reader.L0(this.options)) {
                // A repeated name overwrites, so the last value read wins.
                0 -> code = this.intAdapter.fromJson(reader)
                1 -> message = this.stringAdapter.fromJson(reader)
                2 -> uid = this.stringAdapter.fromJson(reader)
                3 -> token = this.stringAdapter.fromJson(reader)
                4 -> secret = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.P0()
                    reader.Q0()
                }
            }
        }
        reader.h()
        return RegistrationSuccessDto(
            code = code,
            message = message,
            uid = uid,
            token = token,
            secret = secret
        )
    }

    override fun toJson(writer: q_2, value_: RegistrationSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.E("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.E("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.E("uid")
        this.stringAdapter.toJson(writer, value_.uid)
        writer.E("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.E("secret")
        this.stringAdapter.toJson(writer, value_.secret)
        writer.i()
    }

    /**
     * 44 is the exact length: 21 prefix, 22 name, 1 closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RegistrationSuccessDto").append(')')
    }
}
