/*
 * Compose modifier helpers for a click handler without ripple, a linear gradient background drawn
 * at a given angle in degrees, and a horizontal flip for right-to-left layouts. The click and
 * mirror helpers use composed so they can remember state or read composition locals.
 */
package app.ui.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun Modifier.clickableNoRipple(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = composed {
    // Remembered so the same source survives recomposition; indication = null removes the visual
    // press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = onClick,
    )
}

fun Modifier.gradientBackground(colors: List<Color>, angle: Float): Modifier = drawBehind {
    // Degrees to radians, so 90 gives PI/2, making x 0 and y 1.
    val angleRad = angle / 180f * PI
    val x = cos(angleRad).toFloat()
    val y = sin(angleRad).toFloat()

    // Half the diagonal, so the offset point reaches a corner for diagonal angles.
    val radius = sqrt(size.width.pow(2) + size.height.pow(2)) / 2.0f
    val offset = center + Offset(radius * x, radius * y)

    // End point from the angle, kept within the bounds (y counted from the bottom); the start point mirrors it through the center
    val p1 = Offset(min(offset.x.coerceAtLeast(0.0f), size.width), size.height - min(offset.y.coerceAtLeast(0.0f), size.height))

    // For a 100x100 box at angle 0, offset is about (120.7, 50), p1 becomes (100, 50) and p2 (0,
    // 50), giving a left-to-right gradient.
    val p2 = Offset(size.width, size.height) - p1

    drawRect(brush = Brush.linearGradient(colors = colors, start = p2, end = p1), topLeft = Offset.Zero, size = size)
}

fun Modifier.mirror(): Modifier = composed {
    // Scaling x by -1 flips the content horizontally around its center; in LTR the chain is
    // returned unchanged.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
        scale(-1.0f, 1.0f)
    } else {
        this
    }
}
