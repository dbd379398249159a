package app.locale

import java.util.Locale

object LocaleTags {
    /** The IETF BCP 47 tag of the locale, such as "en-US". */
    fun toLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
