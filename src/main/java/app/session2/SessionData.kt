package app.session2

/**
 * Immutable set of session fields; every property has a default, so callers may pass any subset by
 * name.
 */
data class SessionData(
    val nodeUrl: String = "",
    val nodePath: String = "",
    val avatar: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val userLevel: Int = 0,
    val chatRole: Int = 0,
    val baseUrl: String = "",
    val userLang: String = ""
)
