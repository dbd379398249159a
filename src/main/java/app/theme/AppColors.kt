/*
 * Immutable palette that composables read through LocalAppColors. isDark records which variant it
 * is, and mono carries a nested AppMonoColors set.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class AppColors(
    val isDark: Boolean,
    val mono: AppMonoColors,
    val surfaceLayerAccentPale: Color,
    val surfaceBackground: Color,
    val surfaceLayer1: Color,
    val surfaceLayer2: Color,
    val surfaceLayer3: Color,
    val contentAccent: Color,
    val contentPrimary: Color,
    val greenActionButton: Color,
    val grayActionButton: Color,
    val darkGrayButton: Color
)
