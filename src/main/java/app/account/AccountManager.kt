package app.account

import app.session2.SessionData
import app.sessionapi.AccountSessionStorage
import app.sessionmodel.AccountType

/**
 * The sign-in flow's view of the stored account (AccountSessionStore over the platform
 * AccountManager): whether one exists, storing a new session, its token and user data.
 */
class AccountManager(private val storage: AccountSessionStorage) {

    fun isLoggedIn(): Boolean = storage.isLoggedIn()

    suspend fun hasAccount(): Boolean = storage.hasAccount()

    suspend fun isSessionValid(): Boolean = storage.isSessionValid()

    /** Stores the session: the account is named by the e-mail and keeps the token as password. */
    suspend fun addAccount(
        username: String,
        token: String,
        credentialsType: AccountType,
        payload: Map<String, String>,
    ): Boolean = storage.addAccount(username, token, credentialsType, payload)

    suspend fun getToken(): String = storage.fetchPassword()

    suspend fun saveSession(data: SessionData): Boolean = storage.saveUserInfo(data)

    suspend fun userId(): String = storage.userId()
}
