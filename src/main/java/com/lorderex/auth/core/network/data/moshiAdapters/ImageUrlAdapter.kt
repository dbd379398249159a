/*
 * Moshi adapter for @ImageUrl strings that accepts any JSON token: strings pass through
 * stripVersionParam, booleans and numbers become their text, and null or any other token yields
 * null after it is consumed.
 */
package com.lorderex.auth.core.network.data.moshiAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import app.ui.stripVersionParam

class ImageUrlAdapter {

    @FromJson
    @ImageUrl
    fun fromJson(reader: JsonReader): String? = when (reader.peek()) {
                JsonReader.Token.STRING -> reader.nextString().stripVersionParam
                JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()

                // Moshi returns a number's literal text here, so no numeric conversion happens.
                JsonReader.Token.NUMBER -> reader.nextString()
                JsonReader.Token.NULL -> {
                    reader.nextNull<String>()
                    null
                }

                else -> {
                    reader.skipValue()
                    null
                }
            }

    @ToJson
    fun toJson(@ImageUrl value: String?): String = value.toString()


}
