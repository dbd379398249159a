/*
 * Intro screen state with no data; Kotlin data classes need at least one property.
 */
package auth.intro

import mvi.MviState

public data class ScreenState(
    private val dummy: Boolean = false
) : MviState {
}
