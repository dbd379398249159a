/*
 * Turns auth errors into text and shows them in an animated banner. asText either resolves a
 * string resource with its format arguments or takes the literal text. AuthDropDownError remembers
 * the last non-null error, so the banner still has text to show while its exit animation folds it
 * away.
 */
package app.auth.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AuthTheme
import app.ui.extensions.AuthError

/** The text an AuthError stands for. */
@Composable
fun AuthError.asText(): String = when (this) {
    is AuthError.Resource -> stringResource(resource, *args)
    is AuthError.Text -> text.toString()
}

/** The error banner above a form: drops down while there is an error, keeps its last text while it folds. */
@Composable
fun AuthDropDownError(modifier: Modifier = Modifier, error: AuthError?) {
    // Holds the last error seen and is not cleared when error turns null, so the shrinking banner
    // keeps its text.
    var shown by remember { mutableStateOf(error) }
    // This is written during composition, and each non-null error replaces the remembered one. For
    // example, a switch from an e-mail error to a password error changes the text without
    // animating again, because the banner stays visible.
    if (error != null) shown = error
    AnimatedVisibility(visible = error != null, enter = expandVertically(), exit = shrinkVertically()) {
        val colors = AuthTheme.colors
        Text(
            text = shown?.asText().orEmpty(),
            modifier = modifier
                .fillMaxWidth()
                .background(colors.errorBackground, RoundedCornerShape(10.dp))
                .border(1.dp, colors.errorBorder, RoundedCornerShape(10.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = colors.text,
            style = AuthTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
