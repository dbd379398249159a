package melbevia

import mvi.MviState

/** Recovery step 3: the e-mail and new password that "continue" logs in with. */
data class MelbeViaState(
    val email: String = "",
    val password: String = "",
) : MviState
