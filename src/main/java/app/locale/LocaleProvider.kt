package app.locale

import java.util.Locale

/**
 * Where LocaleItem reads the system's locales and parses language tags.
 */
interface LocaleProvider {
    fun getLocaleList(): LocaleItemList

    fun parseLanguageTag(languageTag: String): Locale
}
