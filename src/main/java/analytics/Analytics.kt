package analytics

/** MainApp's name for the app's analytics sink. */
typealias Analytics = app.events.AnalyticsSink
