package com.lorderex.auth.core.network.data.dto

import c9.h_2
import c9.m_2
import c9.q_2
import c9.t_2

@ExperimentalStdlibApi
class PasswordResetSuccessDtoJsonAdapter(
    moshi: t_2
) : h_2<PasswordResetSuccessDto>() {
    /**
     * Index order fixes the when branches: "code" is 0, "message" is 1. Reorder both together.
     */
    private val options: m_2.a_2 = m_2.a_2.a("code", "message")

    /**
     * Boxed Integer lets an absent or null code stay null.
     */
    private val intAdapter: h_2<Int?> = moshi.f<Int?>(Int::class.javaObjectType,
        emptySet(), "code")

    private val stringAdapter: h_2<String?> = moshi.f<String?>(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: m_2): PasswordResetSuccessDto {
        var code: Int? = null
        var message: String? = null
        reader.b()
        while (reader.z()) {
            when (reader.L0(this.options)) {
                // A repeated name overwrites, so the last value read wins.
                0 -> code = this.intAdapter.fromJson(reader)
                1 -> message = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.P0()
                    reader.Q0()
                }
            }
        }
        reader.h()
        return PasswordResetSuccessDto(
            code = code,
            message = message
        )
    }

    override fun toJson(writer: q_2, value_: PasswordResetSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.E("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.E("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.i()
    }

    /**
     * 45 is the exact length: 21 prefix, 23 name, 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PasswordResetSuccessDto").append(')')
    }
}
