/*
 * Language state. By default the list is empty, the code is "EN", there is no item and the layout
 * is left-to-right.
 */
package app.language

import language.LanguageItem
import mvi.MviState

data class LanguageState(
    val languagesList: List<LanguageItem> = emptyList(),
    val language: String = "EN",
    val languageItem: LanguageItem? = null,
    val isRtl: Boolean = false,
): MviState
