/*
 * Builds the screen state once from the navigation route's email and password and then keeps it
 * unchanged.
 */
package melbevia

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.ui.MviViewModel
import mvi.MviAction
import mvi.MviEffect
import app.recovery.AuthMelbeViaNavRoute

class MelbeViaViewModel(savedStateHandle: SavedStateHandle) :
    MviViewModel<MviAction, MviEffect, MelbeViaState>(
        initialState = with(savedStateHandle) {

            /**
             * Decodes the typed route from the saved state arguments.
             */
            val navRoute: AuthMelbeViaNavRoute =
                toRoute<AuthMelbeViaNavRoute>()
            MelbeViaState(
                email = navRoute.email,
                password = navRoute.password
            )
        }
    ) {

    // Every action returns the current state unchanged.
    override fun reduce(viewAction: MviAction): MelbeViaState {
        return state.value
    }
}
