/*
 * Holds one language entry: display name, country code, web code and English name.
 */
package language

data class LanguageItem(
    val name: String,
    val countryCode: String,
    val webCode: String,
    val englishName: String
)
