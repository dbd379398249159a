package routes

import kotlinx.serialization.Serializable

/** The intro screen, where the sign-in flow starts. */
@Serializable
data object ScreenRoute
