package core

import androidx.core.splashscreen.SplashScreen

/** How the start screen's splash leaves: it fades out instead of vanishing at once. */
object SplashStyler {
    private const val FADE_OUT_MS = 300L

    fun style(splashScreen: SplashScreen) {
        splashScreen.setOnExitAnimationListener { provider ->
            provider.view.animate()
                .alpha(0f)
                .setDuration(FADE_OUT_MS)
                .withEndAction { provider.remove() }
                .start()
        }
    }
}
