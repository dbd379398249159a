/*
 * A LocaleProvider that reports only the JVM default Locale, as a new one-item list on each call,
 * with no caching. Tag parsing matches LocaleListProvider: a result equal to the root locale is
 * logged and then returned unchanged.
 */
package app.locale

import android.util.Log
import java.util.Locale

class SystemLocaleProvider : LocaleProvider {
    override fun getLocaleList(): LocaleItemList {
        val locale = Locale.getDefault()
        return LocaleItemList(listOf(LocaleItem(locale)))
    }

    override fun parseLanguageTag(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        if (locale.toLanguageTag() == Locale.ROOT.toLanguageTag()) {
            Log.e(LocaleLogTag.tag(),
                "The language tag $languageTag is not well-formed." +
                " Locale is resolved to Undetermined." +
                " Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'.")
        }
        return locale
    }

}
