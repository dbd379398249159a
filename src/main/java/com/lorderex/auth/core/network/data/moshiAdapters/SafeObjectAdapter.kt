/*
 * Wraps another Moshi adapter so that a JSON array or null, where an object is expected, reads as
 * null instead of reaching the delegate. All other tokens, and all writing, go straight to the
 * delegate.
 */
package com.lorderex.auth.core.network.data.moshiAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class SafeObjectAdapter<T>(
    private val delegate: JsonAdapter<T>,
) : JsonAdapter<T>() {

    @FromJson
    @SafeObject
    override fun fromJson(reader: JsonReader): T? {
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> {
                // An array is skipped and read as null
                reader.skipValue()
                null
            }

            JsonReader.Token.NULL -> {
                // Consuming the null token leaves the reader positioned at the next value.
                reader.nextNull<T>()
                null
            }

            else -> delegate.fromJson(reader)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }
}
