/*
 * Stores a language with SetLanguageUseCase, builds a fresh LanguageViewModel, and checks the
 * language code, its list entry's English name and the right-to-left flag it reports.
 */
package app.auth

import android.os.Looper
import app.language.LanguageViewModel
import app.language.domain.CheckLanguageRtlUseCase
import app.language.domain.GetLanguageListUseCase
import app.language.domain.GetLanguageUseCase
import app.language.domain.SetLanguageUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in flow's language: the chosen one, its list entry and its writing direction. */
@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest {
    /**
     * Idling the main looper after construction runs any work the view model posted there, so
     * state.value already reflects the stored language.
     */
    private fun viewModel() = LanguageViewModel(GetLanguageUseCase(), SetLanguageUseCase(), GetLanguageListUseCase(), CheckLanguageRtlUseCase())
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Stores English again so that a language set by one test does not carry into the next.
     */
    @After
    fun tearDown() = SetLanguageUseCase().set("en")

    @Test
    fun arabicIsRightToLeftAndEnglishIsNot() {
        SetLanguageUseCase().set("ar")
        val arabic = viewModel().state.value
        assertEquals("ar", arabic.language)
        assertEquals("Arabic", arabic.languageItem?.englishName)
        assertTrue(arabic.isRtl)

        SetLanguageUseCase().set("en")
        assertFalse(viewModel().state.value.isRtl)
    }
}
