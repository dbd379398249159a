/*
 * Supplies the device's locale preferences as LocaleItems taken from Android's LocaleList. It
 * caches the converted list and rebuilds it when LocaleList.getDefault returns a different
 * instance. Tag parsing goes through Locale.forLanguageTag and only logs tags that resolve to the
 * root locale, never rejecting them.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import app.text.Lock
import app.text.ObjectFactory
import java.util.Locale

class LocaleListProvider : LocaleProvider {

    private var lastLocaleList: LocaleList? = null

    private var cachedLocaleItems: LocaleItemList? = null

    private val lock: Lock = ObjectFactory.create()

    override fun getLocaleList(): LocaleItemList {
        // The default list is read outside the lock; the identity check below then chooses between
        // the cache and a rebuild while holding the lock.
        val localeList = LocaleList.getDefault()
        return synchronized(lock) {
            // The cached items are rebuilt only when the system hands out a different LocaleList instance
            if (cachedLocaleItems == null || localeList !== lastLocaleList) {
                val localeItems = ArrayList<LocaleItem>(localeList.size())
                for (index in 0 until localeList.size()) {
                    localeItems.add(LocaleItem(localeList.get(index)))
                }
                val result = LocaleItemList(localeItems)
                lastLocaleList = localeList
                cachedLocaleItems = result
                result
            } else {
                cachedLocaleItems!!
            }
        }
    }

    override fun parseLanguageTag(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        // Locale.ROOT's tag is "und", so any tag that parses to the undetermined locale triggers
        // the log, and the root locale is still returned.
        if (locale.toLanguageTag() == Locale.ROOT.toLanguageTag()) {
            Log.e(LocaleLogTag.tag(), "The language tag $languageTag is not well-formed." +
                    " Locale is resolved to Undetermined." +
                    " Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
        }
        return locale
    }
}
