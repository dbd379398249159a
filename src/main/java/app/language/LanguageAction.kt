/*
 * A single action that replaces all language state: code, list, matching item and RTL flag.
 */
package app.language

import language.LanguageItem
import mvi.MviAction

sealed class LanguageAction: MviAction {

    class ChangeLanguage(
        val code: String,
        val list: List<LanguageItem>,
        val languageItem: LanguageItem?,
        val rtl: Boolean,
    ) : LanguageAction()
}
