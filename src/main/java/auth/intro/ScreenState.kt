package auth.intro

import contract.MviState

/**
 * Holds no data yet; a data class needs at least one constructor parameter.
 */
public data class ScreenState(
    private val dummy: Boolean = false
) : MviState {
}
