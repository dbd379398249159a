package analytics

/** The sign-in flow's screens as analytics names them. */
sealed class AnalyticsScreen(val path: String) {
    data object Intro : AnalyticsScreen("/")
}
