package navigation

import kotlinx.coroutines.flow.Flow
import screens.AuthScreen

/** The auth flow's screen changes, each screen as it is shown. */
interface AuthScreenEvents {
    fun events(): Flow<AuthScreen>
}
