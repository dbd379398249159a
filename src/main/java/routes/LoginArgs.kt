package routes

import kotlinx.serialization.Serializable

/** The login screen's route; a filled route (with remember = true) logs in at once. */
@Serializable
data class LoginArgs(
    val email: String? = null,
    val password: String? = null,
    val remember: Boolean? = null,
)
