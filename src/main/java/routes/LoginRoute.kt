package routes

import kotlinx.serialization.Serializable

/** The two-factor code screen's route: the login it completes. */
@Serializable
data class LoginRoute(
    val email: String,
    val password: String,
    val rememberMe: Boolean,
)
