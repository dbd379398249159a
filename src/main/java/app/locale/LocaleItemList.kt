package app.locale

/**
 * The system's locales in preference order.
 */
class LocaleItemList(val localeList: List<LocaleItem>) {
    operator fun get(index: Int): LocaleItem = localeList[index]
}
