/*
 * Moshi adapter that reads @SafeBoolean values from booleans, numbers or strings, giving null for
 * anything it cannot map, and writes them back as "1" or "0".
 */
package com.lorderex.auth.core.network.data.moshiAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class SafeBooleanAdapter {

    @FromJson
    @SafeBoolean
    fun fromJson(reader: JsonReader): Boolean? = when (reader.peek()) {
        JsonReader.Token.BOOLEAN -> reader.nextBoolean()
        // Any non-zero integer is true, so 2 gives true.
        JsonReader.Token.NUMBER -> reader.nextInt() != 0

        // The text is lowercased first, so "TRUE" maps to true, while "yes" gives null.
        JsonReader.Token.STRING -> when (reader.nextString().lowercase()) {
            "1", "true" -> true
            "0", "false" -> false
            else -> null
        }

        JsonReader.Token.NULL -> {
            reader.nextNull<Boolean>()
            null
        }

        else -> { reader.skipValue(); null }
    }

    /**
     * Both false and null are written as "0".
     */
    @ToJson
    fun toJson(@SafeBoolean value: Boolean?): String = if (value == true) "1" else "0"
}
