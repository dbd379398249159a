/*
 * Copies the source's entries once at construction, then reads and writes values by typed key;
 * later changes to the source are not seen here.
 */
package app.resources

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }

    override fun <T : Any> get(key: Key<T>): T? = extras[key] as T?

    operator fun <T : Any> set(key: Key<T>, value: T?) {
        extras[key] = value
    }
}
