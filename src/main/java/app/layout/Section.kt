/*
 * Describes a laid-out group of child items with a label, coordinates, size, padding and flags.
 * Equality and hashing cover every property, including the children. Callers read the children by
 * index or by iteration without getting the list itself.
 */
package app.layout

class Section(
    val label: String,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val width: Float,
    val height: Float,
    val padding: Float,
    val flags: List<*>,
    private val items: List<Item>
) : Item(), Iterable<Item> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any Section passes this check, including a subclass, unlike the exact-class test in
        // Cell.
        if (other is Section) {
            if (label != other.label) return false
            if (startX != other.startX || startY != other.startY ||
                endX != other.endX || endY != other.endY
            ) return false
            if (width != other.width || height != other.height) return false
            if (padding != other.padding) return false
            if (flags != other.flags) return false
            // Children are compared with each Item's own equals, so nested Sections are compared
            // recursively.
            if (items != other.items) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + java.lang.Float.floatToIntBits(startX)
        result = 31 * result + java.lang.Float.floatToIntBits(startY)
        result = 31 * result + java.lang.Float.floatToIntBits(endX)
        result = 31 * result + java.lang.Float.floatToIntBits(endY)
        result = 31 * result + java.lang.Float.floatToIntBits(width)
        result = 31 * result + java.lang.Float.floatToIntBits(height)
        result = 31 * result + java.lang.Float.floatToIntBits(padding)
        result = 31 * result + flags.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    fun getItemCount(): Int = items.size

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until getItemCount().
     */
    fun getItem(index: Int): Item = items[index]

    // Read-only view over the child items
    override fun iterator(): Iterator<Item> = object : Iterator<Item> {
        // Exposing only hasNext and next keeps callers from casting to MutableIterator and
        // removing children.
        private val source = items.iterator()
        override fun hasNext(): Boolean = source.hasNext()
        override fun next(): Item = source.next()
    }
}
