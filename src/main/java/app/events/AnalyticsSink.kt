package app.events

import interfaces.ExtraDataListener

/**
 * Where the app's analytics go (AnalyticsTracker, over Firebase Analytics and AppsFlyer): screen
 * views, the once-only sign-in events, and the attribution params the auth requests carry. It hears
 * AppsFlyer's conversion data as the query string setAppsFlyerId reads.
 */
interface AnalyticsSink : ExtraDataListener {
    fun start()

    fun logScreen(screenName: String)

    suspend fun setLoginEnabled(enabled: Boolean)

    suspend fun setLoginCompleted()

    suspend fun getParams(): Map<String, String>

    fun setAppsFlyerId(param: String)

    override fun onExtraData(extraData: String) = setAppsFlyerId(extraData)
}
