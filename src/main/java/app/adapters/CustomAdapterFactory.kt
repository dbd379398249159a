package app.adapters

import com.lorderex.auth.core.network.data.moshiAdapters.SafeObject
import com.lorderex.auth.core.network.data.moshiAdapters.SafeObjectAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Builds SafeObjectAdapter for values marked @SafeObject: the adapter Moshi would use without the
 * mark, wrapped so that an array or null in place of the object reads as null.
 */
object CustomAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rest = Types.nextAnnotations(annotations, SafeObject::class.java) ?: return null
        return SafeObjectAdapter(moshi.nextAdapter<Any>(this, type, rest))
    }
}
