package app.navigation

import kotlinx.serialization.Serializable

/** Recovery step 1 (request a reset key). */
@Serializable
data object RecoveryFirstStepRoute
