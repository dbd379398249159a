/*
 * Draws a full-width rounded button with a 225-degree blue gradient whose look follows a
 * ButtonState. DISABLE halves the alpha of the gradient and the label and blocks taps. LOADING
 * blanks the label and centers a 32dp spinner over it. Other states draw normally.
 */
package app.auth.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AuthTheme
import app.ui.extensions.gradientBackground

@Composable
fun AuthButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "",
    enabled: Boolean = true,
    state: ButtonState = ButtonState.ENABLE
) {
    val colorGradientEnd = AuthTheme.colorTheme.colors.blueGradientEnd
    val colorGradientStart = AuthTheme.colorTheme.colors.blueGradientStart

    // Keyed on state and both gradient colors, so the list is rebuilt only when one of them
    // changes; for example, DISABLE turns each color into a copy with 0.5 alpha.
    val colors: State<List<Color>> = remember(state, colorGradientStart, colorGradientEnd) {
        derivedStateOf {
            when (state) {
                ButtonState.DISABLE -> listOf(
                    colorGradientStart.copy(alpha = 0.5f),
                    colorGradientEnd.copy(alpha = 0.5f)
                )

                else ->
                    listOf(colorGradientStart, colorGradientEnd)
            }
        }
    }
    // Clicks need both gates, so LOADING still accepts taps when enabled is true, while DISABLE
    // blocks them even when enabled is true.
    val canClick = state != ButtonState.DISABLE && enabled
    // Clip comes before the gradient and click modifiers, so both the fill and the press
    // indication stay inside the 10dp rounded corners.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(10.dp))
            .gradientBackground(colors.value, angle = 225f)
            .clickable(enabled = canClick) { onClick() }
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // During LOADING the Text stays in the layout with empty content, so the box keeps its
        // padded height under the spinner.
        Text(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .fillMaxWidth()
                .alpha(if (state == ButtonState.DISABLE) 0.5f else 1f),
            text = if (state == ButtonState.LOADING) "" else text.uppercase(),
            color = AuthTheme.colorTheme.colors.primaryWhite,
            style = AuthTheme.typography.button,
            textAlign = TextAlign.Center
        )
        if (state == ButtonState.LOADING) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = AuthTheme.colorTheme.colors.primaryWhite,
                strokeWidth = 3.dp
            )
        }
    }
}
