/*
 * Wraps the annotation list obtained through the storage manager's d, and forwards emptiness
 * checks and iteration to it.
 */
package Za

open class a_2(
    storageManager: ab.n_2,
    compute: () -> List<la.c_2>
) : la.g_2 {
    private val annotations by storageManager.d(compute)

    override fun isEmpty() =
        annotations.isEmpty()

    override fun iterator() =
        annotations.iterator()
}
