package analytics

/** The app's analytics sink as MainApp and the article screen use it. */
interface Analytics {
    fun start()
    fun logEvent(event: String)
}
