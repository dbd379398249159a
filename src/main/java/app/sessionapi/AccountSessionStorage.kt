package app.sessionapi

import app.session2.SessionData
import app.sessionmodel.AccountType

/** The stored sign-in: one platform account whose password is the session token. */
interface AccountSessionStorage {
    val accountName: String

    suspend fun saveUserInfo(data: SessionData): Boolean

    suspend fun hasAccount(): Boolean

    suspend fun isSessionValid(): Boolean

    suspend fun fetchPassword(): String

    fun isLoggedIn(): Boolean

    suspend fun removeAllAccounts(function: (Boolean) -> Unit)

    suspend fun addAccount(name: String, password: String, type: AccountType, extras: Map<String, String>?): Boolean

    fun removeAccountsSync(function: ((Boolean) -> Unit)?)

    fun getPasswordSync(): String

    /** The signed-in user's id (the uid kept with the account); empty when there is none. */
    suspend fun userId(): String
}
