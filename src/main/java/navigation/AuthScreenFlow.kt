package navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import screens.AuthScreen

/** The sign-in flow's screens as they are shown, for AuthViewModel's screen-view logging. */
object AuthScreenFlow : AuthScreenEvents {
    private val screens = MutableSharedFlow<AuthScreen>(extraBufferCapacity = 16)

    fun show(screen: AuthScreen) {
        screens.tryEmit(screen)
    }

    override fun events(): Flow<AuthScreen> = screens
}
