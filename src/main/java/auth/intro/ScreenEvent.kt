/*
 * Sealed set of intro screen actions, holding only the screen-opened event.
 */
package auth.intro

import mvi.MviAction

public sealed class ScreenEvent : MviAction {
    public data object OnScreenOpened : ScreenEvent()
}
