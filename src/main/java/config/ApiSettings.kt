package config

/**
 * The encoded backend base URL that ClientConfig decodes. Its value is not in the repository and
 * is not rebuilt here (hidden strings stay hidden); requests reach a backend only through the
 * `wellelia.backend` setting (app.core.HttpClients.BACKEND_REDIRECT).
 */
object ApiSettings {
    const val API_URL: String = ""

    /** The encoded address of the user agreement (registration's link); not in the repository either. */
    const val AGREEMENT_LINK: String = ""
}
