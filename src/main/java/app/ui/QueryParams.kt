package app.ui

/** "a=1&b=2" as a map, in order; a pair without "=" gets an empty value, empty pairs are skipped. */
fun parseQuery(query: String): Map<String, String> =
    query.split('&').filter { it.isNotEmpty() }.associate { it.substringBefore('=') to it.substringAfter('=', "") }
