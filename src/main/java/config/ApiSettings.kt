package config

/**
 * The encoded backend base URL that ClientConfig decodes. Its value is not in the repository and
 * is not rebuilt here (hidden strings stay hidden); requests reach a backend only through the
 * `wellelia.backend` setting (app.core.HttpClients.BACKEND_REDIRECT).
 */
object ApiSettings {
    const val API_URL: String = ""
}
