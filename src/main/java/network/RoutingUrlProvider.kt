package network

/** The backend host the auth calls go to now. */
fun interface RoutingUrlProvider {
    fun getUrl(): String
}
