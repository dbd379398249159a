package app.ui.transition

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

private const val DURATION_MS = 300

/** The sign-in flow's screen changes: the new screen fades in, the old one slides out to the right. */
fun fadeInEnter(initial: NavBackStackEntry, target: NavBackStackEntry): EnterTransition = fadeIn(tween(DURATION_MS))

fun fadeOutExit(initial: NavBackStackEntry, target: NavBackStackEntry): ExitTransition = fadeOut(tween(DURATION_MS))

fun slideInRight(initial: NavBackStackEntry, target: NavBackStackEntry): EnterTransition =
    slideInHorizontally(tween(DURATION_MS)) { width -> -width }

fun slideOutRight(initial: NavBackStackEntry, target: NavBackStackEntry): ExitTransition =
    slideOutHorizontally(tween(DURATION_MS)) { width -> width }
