/*
 * Holds the text, brush, size and spacing settings for one layout cell and gives it value
 * equality. equals requires the exact same runtime class and matches all fourteen constructor
 * properties. hashCode folds the same fourteen properties together, so equal cells can be found in
 * hashed collections.
 */
package app.layout

import androidx.compose.ui.graphics.Brush

class Cell(
    val title: String,
    val tags: List<*>,
    val style: Int,
    val background: Brush?,
    val borderWidth: Float,
    val foreground: Brush?,
    val lineHeight: Float,
    val spacing: Float,
    val alignment: Int,
    val maxLines: Int,
    val textSize: Float,
    val letterSpacing: Float,
    val startPadding: Float,
    val endPadding: Float
) : Item() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class match rather than an is check, so a subclass instance never
        // equals a plain Cell.
        if (other != null && this::class.java == other::class.java) {
            val other2 = other as Cell
            if (title != other2.title) return false
            if (background != other2.background) return false
            if (borderWidth != other2.borderWidth) return false
            if (foreground != other2.foreground) return false
            if (lineHeight != other2.lineHeight) return false
            if (spacing != other2.spacing) return false
            if (alignment != other2.alignment) return false
            if (maxLines != other2.maxLines) return false
            if (textSize != other2.textSize) return false
            if (letterSpacing != other2.letterSpacing) return false
            if (startPadding != other2.startPadding) return false
            if (endPadding != other2.endPadding) return false
            if (style != other2.style) return false
            // List equality compares tags element by element, in order.
            if (tags != other2.tags) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // This is a standard 31-multiplier fold. Floats contribute their bit patterns through
        // floatToIntBits, and a null brush contributes 0, so a null background adds 31 * result +
        // 0.
        var result = title.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + java.lang.Float.floatToIntBits(borderWidth)
        result = 31 * result + (foreground?.hashCode() ?: 0)
        result = 31 * result + java.lang.Float.floatToIntBits(lineHeight)
        result = 31 * result + java.lang.Float.floatToIntBits(spacing)
        result = 31 * result + alignment
        result = 31 * result + maxLines
        result = 31 * result + java.lang.Float.floatToIntBits(textSize)
        result = 31 * result + java.lang.Float.floatToIntBits(letterSpacing)
        result = 31 * result + java.lang.Float.floatToIntBits(startPadding)
        result = 31 * result + java.lang.Float.floatToIntBits(endPadding)
        result = 31 * result + style
        return result
    }
}
