/*
 * Draws the auth forms' check box: a rounded 22 dp box beside a caption, coloured by
 * CheckboxState, with the box and the caption as separate tap targets.
 */
package app.auth.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AuthTheme
import app.ui.extensions.clickableNoRipple

/**
 * A check box with its text; the text is a link when linkEnabled. ERROR draws the box in the
 * error colour, DISABLE fades it and ignores taps.
 */
@Composable
fun AuthCheckBox(
    modifier: Modifier = Modifier,
    text: String,
    state: CheckboxState,
    linkEnabled: Boolean = false,
    onCheckedChange: () -> Unit,
    onLinkClick: (String) -> Unit = {},
) {
    val colors = AuthTheme.colors
    // Only DISABLE blocks taps, so a box in ERROR or CHECKED stays clickable and a box flagged as
    // an error can still be ticked.
    val enabled = state != CheckboxState.DISABLE
    // Half alpha on the whole row fades the box and the caption together.
    Row(
        modifier = modifier.alpha(if (enabled) 1f else 0.5f),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tap passes no new value, so the caller turns the current state into the next one.
        // ERROR draws no fill, so a box in error looks unchecked.
        Box(
            modifier = Modifier
                .size(22.dp)
                .border(1.dp, if (state == CheckboxState.ERROR) colors.error else colors.border, RoundedCornerShape(5.dp))
                .background(if (state == CheckboxState.CHECKED) colors.accent else Color.Transparent, RoundedCornerShape(5.dp))
                .clickableNoRipple(enabled = enabled, onClick = onCheckedChange),
        )
        // A link caption hands its own displayed text to onLinkClick; a plain caption takes no
        // taps.
        Text(
            text = text,
            modifier = Modifier.clickableNoRipple(enabled = enabled && linkEnabled) { onLinkClick(text) },
            color = if (linkEnabled) colors.accent else colors.text,
            style = AuthTheme.typography.caption,
        )
    }
}
