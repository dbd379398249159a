package locale

/** The language code the backend calls carry ("en", "ar", ...). */
fun interface LanguageSource {
    fun getLanguage(): String
}
