package app.language.domain

import android.text.TextUtils
import android.view.View
import app.core.LanguageProvider
import java.util.Locale
import language.LanguageItem

/** The app's language code. */
class GetLanguageUseCase {
    fun get(): String = LanguageProvider.getLanguage()
}

/** Chooses the app's language. */
class SetLanguageUseCase {
    fun set(code: String) = LanguageProvider.setLanguage(code)
}

/** The languages the app offers, each named in itself and in English. */
class GetLanguageListUseCase {
    fun get(): List<LanguageItem> = listOf("en", "ar", "es", "pt", "ru", "fa").map { code ->
        val locale = Locale(code)
        LanguageItem(locale.getDisplayLanguage(locale), code, code, locale.getDisplayLanguage(Locale.ENGLISH))
    }
}

/** Whether a language is written right to left. */
class CheckLanguageRtlUseCase {
    fun isRtl(code: String): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale(code)) == View.LAYOUT_DIRECTION_RTL
}
