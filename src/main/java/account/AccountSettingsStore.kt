package account

import access.SettingsStore
import app.sessionapi.AccountSessionStorage

/**
 * The stored account (the sign-in flow's AccountSessionStore) as the home screen reads it: signed
 * in while an account is stored, its name is the e-mail and its password the session token, and
 * refresh removes it so the sign-in flow starts afresh.
 */
class AccountSettingsStore(private val storage: AccountSessionStorage) : SettingsStore {
    override fun isPremium(): Boolean = storage.isLoggedIn()

    override fun getEmail(): String = storage.accountName

    override fun getToken(): String = if (storage.isLoggedIn()) storage.getPasswordSync() else ""

    override fun refresh() = storage.removeAccountsSync(null)
}
