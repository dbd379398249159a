/*
 * Reads the current language code, the available languages and the RTL flag through use cases at
 * construction, then sends them as one ChangeLanguage action. reduceAction copies each value of
 * that action into the current state, so LanguageState mirrors the last snapshot the use cases
 * returned.
 */
package app.language

import app.language.domain.CheckLanguageRtlUseCase
import app.language.domain.GetLanguageListUseCase
import app.language.domain.GetLanguageUseCase
import app.language.domain.SetLanguageUseCase
import app.ui.IllegalViewActionException
import app.ui.MviViewModel
import mvi.MviEffect

class LanguageViewModel(
    private val getLangUseCase: GetLanguageUseCase,
    private val setLangUseCase: SetLanguageUseCase,
    private val getLangListUseCase: GetLanguageListUseCase,
    private val checkLangIsRtlUseCase: CheckLanguageRtlUseCase,
) : MviViewModel<LanguageAction, MviEffect, LanguageState>(
    LanguageState()
) {

    override fun reduce(action: LanguageAction): LanguageState = reduceAction(action)

    init {
        // This runs once per instance, so the state reflects the use cases as they were at
        // construction.
        updateState()
    }

    private fun updateState() {
        val language = getLangUseCase.get()
        val languageList = getLangListUseCase.get()
        // Each item's countryCode is matched against the language code; if no entry matches,
        // languageItem stays null.
        val languageItem = languageList.find { it.countryCode == language }
        val rtl = checkLangIsRtlUseCase.isRtl(language)
        sendAction(LanguageAction.ChangeLanguage(
            code = language,
            list = languageList,
            languageItem = languageItem,
            rtl = rtl
        ))
    }

    /**
     * Any other action type throws IllegalViewActionException.
     */
    protected fun reduceAction(viewAction: LanguageAction): LanguageState = when (viewAction) {
        is LanguageAction.ChangeLanguage -> state.value.copy(
            languagesList = viewAction.list,
            language = viewAction.code,
            languageItem = viewAction.languageItem,
            isRtl = viewAction.rtl
        )
        else -> {
            throw IllegalViewActionException()
        }
    }
}
