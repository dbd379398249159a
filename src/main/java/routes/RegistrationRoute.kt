package routes

import kotlinx.serialization.Serializable

/** The registration screen. */
@Serializable
data object RegistrationRoute
