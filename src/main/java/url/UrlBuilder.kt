package url

object UrlBuilder {

    /**
     * Joins a host or base URL and an endpoint path with one slash; a bare host gets "https://".
     */
    fun build(base: String, path: String): String {
        val root = if (base.contains("://")) base else "https://$base"
        return root.trimEnd('/') + "/" + path.trimStart('/')
    }
}
