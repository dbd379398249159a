/*
 * Picks a light or dark AppColors palette and provides it to everything composed inside AppTheme.
 * Typography, content colour, text selection colours and ripple indication are provided alongside
 * it.
 */
@file:Suppress("DEPRECATION_ERROR") // LocalRippleTheme and RippleTheme are deprecated at error level since compose-material 1.7

package app.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

/**
 * Has no usable default: reading it outside AppTheme calls defaultColors, which throws
 * IllegalStateException.
 */
val LocalAppColors = compositionLocalOf { defaultColors() }

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    typography: AuthTypography = AuthTheme.typography,
    content: @Composable () -> Unit
) {
    // Keyed on darkTheme, so the palette is rebuilt only when the mode flips, not on every
    // recomposition.
    val appColors = remember(darkTheme) {
        if (darkTheme) darkAppColors() else lightAppColors()
    }
    // Selection handles use the accent colour, and selected text gets the pale accent surface as
    // its background.
    val textSelectionColors = TextSelectionColors(
        handleColor = appColors.contentAccent,
        backgroundColor = appColors.surfaceLayerAccentPale
    )
    val ripple = rememberRipple()

    CompositionLocalProvider(
        LocalAppColors provides appColors,
        LocalAuthTypography provides typography,
        LocalContentColor provides appColors.contentPrimary,
        LocalTextSelectionColors provides textSelectionColors,
        LocalIndication provides ripple,
        LocalRippleTheme provides CustomRippleTheme,
        content = content
    )
}

private fun defaultColors(): AppColors = error("No colors provided")
