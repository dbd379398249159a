/*
 * View model for the intro screen; its only event reports an analytics screen view and leaves
 * state unchanged.
 */
package auth.intro

import analytics.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.MviViewModel
import mvi.MviEffect
import usecase.SendAnalyticsEventUseCase

internal class IntroViewModel(
    private val sendScreenEventUseCase: SendAnalyticsEventUseCase,
) : MviViewModel<ScreenEvent, MviEffect, ScreenState>(ScreenState()) {

    override fun reduce(viewAction: ScreenEvent): ScreenState {
        return when(viewAction) {
            ScreenEvent.OnScreenOpened -> {
                // The event is sent in viewModelScope, so it is cancelled when the view model is
                // cleared, and reduce returns without waiting.
                viewModelScope.launch {
                    sendScreenEventUseCase(AnalyticsScreen.Intro)
                }
                state.value
            }
        }
    }

}
