package app.language

import app.language.ui.LanguageItem
import app.ui.MviState

/**
 * The defaults hold until the initial ChangeLanguage action is reduced.
 */
data class LanguageState(
    val languagesList: List<LanguageItem> = emptyList(),
    val language: String = "EN",
    val languageItem: LanguageItem? = null,
    val isRtl: Boolean = false,
): MviState
