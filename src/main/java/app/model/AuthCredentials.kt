package app.model

/**
 * What a successful login or registration hands back: the session token, the user's uid and
 * secret, and whether the server asks for the two-factor code before a session may be stored.
 */
data class AuthCredentials(
    val token: String,
    val uid: String,
    val secret: String,
    val needsVerification: Boolean = false,
) {
    fun sessionId(): String = token

    fun uid(): String = uid

    fun secret(): String = secret

    fun needsVerification(): Boolean = needsVerification
}
