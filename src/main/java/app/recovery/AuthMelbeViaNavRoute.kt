/*
 * Serializable route holding an email and password; the explicit SerialName fixes its serialized
 * route name.
 */
package app.recovery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lorderex.auth.feature.recovery.presentation.thirdStepScreen.route.AuthMelbeViaNavRoute")
data class AuthMelbeViaNavRoute(
    val email: String,
    val password: String,
)
