package app.repository

/** The factories' name for the app's analytics sink (AnalyticsTracker). */
typealias Repository = app.events.AnalyticsSink
