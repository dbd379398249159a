package app.ui

/** AnalyticsTracker's name for [String.query]: "a=1&b=2" as a map, values not decoded. */
fun parseQuery(query: String): Map<String, String> = query.query
