/*
 * Colour set carried as AppColors.mono. Start and end fields pair up as gradient stops, and border
 * and background fields pair up for the success and error states.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class AppMonoColors(
    val authBackgroundGradientStart: Color,
    val authBackgroundGradientEnd: Color,
    val contentPrimary: Color,
    val authGrayTitle: Color,
    val authSuccessBorder: Color,
    val authSuccessBackground: Color,
    val authLangPickerText: Color,
    val contentAccent: Color,
    val authTextFieldError: Color,
    val authTextFieldBorder: Color,
    val authTextHint: Color,
    val authButtonGradientStart: Color,
    val authButtonGradientEnd: Color,
    val authErrorBorder: Color,
    val authErrorBackground: Color
)
