/*
 * Wraps a java.util.Locale and identifies it by its language tag. Equality, hash code and string
 * form all use LocaleTags.toLanguageTag, so an item built from a Locale and one built from a tag
 * string compare equal when their tags match.
 */
package app.locale

import java.util.Locale

class LocaleItem {

    val locale: Locale

    constructor(locale: Locale) {
        this.locale = locale
    }

    constructor(languageTag: String) {
        this.locale = LocaleService.provider().parseLanguageTag(languageTag)
    }

    val languageTag: String
        get() = LocaleTags.toLanguageTag(locale)

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleItem) {
            return false
        }
        if (this === other) {
            return true
        }
        return this.languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object {

        /**
         * Takes index 0 of the current provider's locale list.
         */
        val current: LocaleItem
            get() = LocaleService.provider().getLocaleList().get(0)
    }
}
