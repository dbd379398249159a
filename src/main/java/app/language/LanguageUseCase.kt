package app.language

import app.core.LanguageProvider

/** The language code the auth requests carry. */
class LanguageUseCase {
    fun getLanguage(): String = LanguageProvider.getLanguage()
}
