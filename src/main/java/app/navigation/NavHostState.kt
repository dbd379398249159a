package app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The nested graph that holds the sign-in flow; its route is "AuthNavGraph". */
@Serializable
@SerialName("AuthNavGraph")
data object NavHostState

/** A destination's route without its arguments ("Login?email=a" gives "Login"). */
fun String.baseRoute(): String = substringBefore('?').substringBefore('/')
