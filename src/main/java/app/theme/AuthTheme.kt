/*
 * Builds the sign-in look from the app palette. darkAppColors creates the dark AppColors, and
 * lightAppColors copies it, replacing five entries. On each read AuthTheme wraps the AppColors
 * found in LocalAppColors in a new AuthColors, whose getters forward to its mono group, and it
 * takes text styles from LocalAuthTypography. CustomRippleTheme tints ripples with the top-level
 * contentPrimary of that same palette.
 */
@file:Suppress("DEPRECATION_ERROR") // RippleTheme (for Theme.kt's LocalRippleTheme) is deprecated at error level since compose-material 1.7

package app.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The sign-in screens' colours, read from the AppColors that AppTheme provides. The screens reach
 * this one set under several group names (colors.input, colors.brand, colorTheme.colors,
 * current.background, ...), so each group name gives the same set.
 */
@Immutable
class AuthColors(private val app: AppColors) {
    /**
     * A getter, not a stored copy: every colour below reads app.mono when it is asked for, so the
     * wrapper holds no colour of its own.
     */
    private val mono get() = app.mono
    val gradientStart: Color get() = mono.authBackgroundGradientStart
    val gradientEnd: Color get() = mono.authBackgroundGradientEnd
    val start: Color get() = gradientStart
    val end: Color get() = gradientEnd
    /**
     * text, textPrimary, onBackground, primaryWhite, onPrimary and onAccent all read
     * mono.contentPrimary, which is white in both palettes.
     */
    val text: Color get() = mono.contentPrimary
    val textPrimary: Color get() = mono.contentPrimary
    val onBackground: Color get() = mono.contentPrimary
    val primaryWhite: Color get() = mono.contentPrimary
    val title: Color get() = mono.authGrayTitle
    val accent: Color get() = mono.contentAccent
    val primary: Color get() = mono.contentAccent
    val onPrimary: Color get() = mono.contentPrimary
    val onAccent: Color get() = mono.contentPrimary
    val error: Color get() = mono.authTextFieldError
    val border: Color get() = mono.authTextFieldBorder
    val placeholder: Color get() = mono.authTextHint
    val blueGradientStart: Color get() = mono.authButtonGradientStart
    val blueGradientEnd: Color get() = mono.authButtonGradientEnd
    val dashedBorder: Color get() = mono.authSuccessBorder
    val cardBackground: Color get() = mono.authSuccessBackground
    val errorBorder: Color get() = mono.authErrorBorder
    val errorBackground: Color get() = mono.authErrorBackground
    val langPickerText: Color get() = mono.authLangPickerText

    /**
     * Each group name returns this same instance, so chains such as colors.input.border and
     * colors.brand.border read the same field and allocate nothing.
     */
    val gradient get() = this
    val input get() = this
    val base get() = this
    val brand get() = this
    val palette get() = this
    val auth get() = this
    val screen get() = this
    val main get() = this
    val background get() = this
    val colors get() = this
}

/** The sign-in screens' text styles. */
@Immutable
data class AuthTypography(
    val title: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp),
    val subtitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp),
    val subHeader: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp),
    val fourthHeader: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp),
    val body: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val medium: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
    val button: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
)

/**
 * A static local: where no provider exists, the default AuthTypography applies. Changing the
 * provided value recomposes everything under the provider, not just its readers.
 */
val LocalAuthTypography = staticCompositionLocalOf { AuthTypography() }

/** Entry to the sign-in theme that AppTheme provides. */
object AuthTheme {
    val colors: AuthColors
        /**
         * A new wrapper on each read, around whatever LocalAppColors holds at that point in the
         * tree, so a nested provider with other AppColors changes the sign-in colours below it.
         */
        @Composable @ReadOnlyComposable get() = AuthColors(LocalAppColors.current)
    val colorTheme: AuthColors
        @Composable @ReadOnlyComposable get() = colors
    val color: AuthColors
        @Composable @ReadOnlyComposable get() = colors
    val current: AuthColors
        @Composable @ReadOnlyComposable get() = colors
    val typography: AuthTypography
        @Composable @ReadOnlyComposable get() = LocalAuthTypography.current
}

/** The ripple of the sign-in screens: the content colour at a light alpha. */
object CustomRippleTheme : RippleTheme {
    /**
     * Uses the top-level contentPrimary, not mono's. Both are white in the dark palette, but in
     * the light palette the ripple is 0xFF0E1B2E while the sign-in text stays white.
     */
    @Composable
    override fun defaultColor(): Color = LocalAppColors.current.contentPrimary

    /**
     * Arguments in RippleAlpha's order: dragged 0.16, focused 0.12, hovered 0.08, pressed 0.16.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.16f, 0.12f, 0.08f, 0.16f)
}

/**
 * Only the two background gradient entries depend on dark; every other mono colour is the same in
 * both palettes, and authTextFieldError equals authErrorBorder.
 */
private fun mono(dark: Boolean) = AppMonoColors(
    authBackgroundGradientStart = if (dark) Color(0xFF0B1E3F) else Color(0xFF1D4E9E),
    authBackgroundGradientEnd = if (dark) Color(0xFF04101F) else Color(0xFF0E2C5E),
    contentPrimary = Color(0xFFFFFFFF),
    authGrayTitle = Color(0xFFB8C2D6),
    authSuccessBorder = Color(0xFF3DD68C),
    authSuccessBackground = Color(0x332EB872),
    authLangPickerText = Color(0xFFDCE3F0),
    contentAccent = Color(0xFF4DA3FF),
    authTextFieldError = Color(0xFFFF5A5F),
    authTextFieldBorder = Color(0xFF7F8DA8),
    authTextHint = Color(0xFF9AA6BD),
    authButtonGradientStart = Color(0xFF2F80ED),
    authButtonGradientEnd = Color(0xFF1456B8),
    authErrorBorder = Color(0xFFFF5A5F),
    authErrorBackground = Color(0xFF4A1518),
)

fun darkAppColors(): AppColors = AppColors(
    isDark = true,
    mono = mono(true),
    surfaceLayerAccentPale = Color(0x664DA3FF),
    surfaceBackground = Color(0xFF04101F),
    surfaceLayer1 = Color(0xFF0B1E3F),
    surfaceLayer2 = Color(0xFF132B52),
    surfaceLayer3 = Color(0xFF1C3966),
    contentAccent = Color(0xFF4DA3FF),
    contentPrimary = Color(0xFFFFFFFF),
    greenActionButton = Color(0xFF2EB872),
    grayActionButton = Color(0xFF5B6B85),
    darkGrayButton = Color(0xFF2A3448),
)

/**
 * copy keeps surfaceLayerAccentPale, surfaceLayer2, surfaceLayer3, contentAccent and the three
 * button colours from the dark palette; only the five named entries change.
 */
fun lightAppColors(): AppColors = darkAppColors().copy(
    isDark = false,
    mono = mono(false),
    surfaceBackground = Color(0xFFF4F7FC),
    surfaceLayer1 = Color(0xFFFFFFFF),
    contentPrimary = Color(0xFF0E1B2E),
)
