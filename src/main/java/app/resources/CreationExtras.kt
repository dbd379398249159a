/*
 * Base for typed key-value extras, backed by one mutable map per instance; each subclass decides
 * how get reads that map.
 */
package app.resources

abstract class CreationExtras {
    private val extrasMap: MutableMap<Key<*>, Any?> = mutableMapOf()

    interface Key<T>

    abstract operator fun <T : Any> get(key: Key<T>): T?

    val extras: MutableMap<Key<*>, Any?>
        get() = extrasMap

    object EmptyExtras : CreationExtras() {
        override fun <T : Any> get(key: Key<T>): T? = null
    }
}
