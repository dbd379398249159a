package app.events

/** Where the app's analytics events go (AnalyticsTracker, over Firebase Analytics). */
interface AnalyticsSink {
    fun logScreen(screenName: String)
}
