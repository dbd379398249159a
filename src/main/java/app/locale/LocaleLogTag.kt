package app.locale

object LocaleLogTag {
    /** The log tag of the locale providers' warnings. */
    fun tag(): String = "Locale"
}
