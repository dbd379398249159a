package app.auth.ui

/** Where one line's underline runs, in pixels along the line (start may be right of end in RTL). */
data class UnderlineRange(val start: Float, val end: Float)
