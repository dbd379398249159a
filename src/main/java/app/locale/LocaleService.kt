package app.locale

import android.os.Build

/**
 * The LocaleProvider of this platform: LocaleList's on API 24 and later, the default Locale before.
 */
object LocaleService {
    private val provider: LocaleProvider =
        if (Build.VERSION.SDK_INT >= 24) LocaleListProvider() else SystemLocaleProvider()

    fun provider(): LocaleProvider = provider
}
