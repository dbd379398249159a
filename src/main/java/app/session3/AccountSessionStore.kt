/*
 * Keeps the login session in the Android AccountManager, using the first account whose type is the
 * package name to hold the password and string user data such as the session id and profile
 * fields. Writes go through saveUserData, which writes only when that account exists and the value
 * changed. Reads go through readUserData, which turns a missing key or any failure into an empty
 * string. Errors are sent to ErrorReporter rather than thrown, and a successful addAccount signals
 * lifecycle.start().
 */
package app.session3

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.content.Context
import androidx.core.os.bundleOf
import logging.ErrorReporter
import app.session2.SessionConfig
import app.session2.SessionData
import app.sessionapi.AccountSessionStorage
import app.sessionapi.Lifecycle
import app.sessionmodel.AccountType

/**
 * Stores session data as user data of an Android account whose account
 * type is the app's package name.
 */
class AccountSessionStore(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val config: SessionConfig,
) : AccountSessionStorage {
    companion object {
        // User data key that holds the account's [AccountType].
        private const val ACCOUNT_TYPE_KEY = "_accountType"
    }

    /**
     * Created on first use, so constructing the store does not touch the AccountManager.
     */
    private val accountManagerLazy: Lazy<AccountManager> = lazy {
        createAccountManager(context)
    }

    private fun createAccountManager(context: Context): AccountManager =
        AccountManager.get(context)

    private fun invokeCallback(
        function: (Boolean) -> Unit,
        future: AccountManagerFuture<Boolean>
    ) {
        try {
            // Reading future.result blocks until the removal completes; if it throws, the error is
            // reported and the callback is not called.
            function(future.result)
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
        }
    }

    /**
     * Returns null when no account of this type exists; every read and write targets this account.
     */
    private fun getAccount(): Account? =
        getAccountManager().getAccountsByType(context.packageName).firstOrNull()

    private fun getAccountManager(): AccountManager = accountManagerLazy.value

    private fun typeToString(type: AccountType): String =
        when(type) {
            // Stored under ACCOUNT_TYPE_KEY: REUSABLE becomes "0", DISPOSABLE becomes "1".
            AccountType.REUSABLE -> "0"
            AccountType.DISPOSABLE -> "1"
        }

    private fun readUserData(key: String): String =
        try {
            // A missing key and any exception both yield "", so callers cannot tell an unset value
            // from an empty one.
            getAccountManager().getUserData(getAccount(), key) ?: ""
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ""
        }

    private fun invokeCallbackIfNotNull(
        function: ((Boolean) -> Unit)?,
        future: AccountManagerFuture<Boolean>
    ) {
        // A null callback skips reading the future entirely.
        function ?: return

        try {
            function(future.result)
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
        }
    }


    // region AccountSessionStorage implementation

    override suspend fun saveUserInfo(data: SessionData): Boolean =
        if (isLoggedIn()) {
            // Each field is written only if it changed, and those results are ignored, so the
            // method returns true whenever an account exists. The session id written here is what
            // isSessionValid later compares.
            saveUserData("sessionId", config.sessionId.toString())
            saveUserData("nodeUrl", data.nodeUrl)
            saveUserData("nodePath", data.nodePath)
            saveUserData("avatar", data.avatar)
            saveUserData("firstName", data.firstName)
            saveUserData("lastName", data.lastName)
            saveUserData("userLevel", data.userLevel.toString())
            saveUserData("chatRole", data.chatRole.toString())
            saveUserData("baseUrl", data.baseUrl)
            saveUserData("userLang", data.userLang)
            true
        }
        else
            false

    override val accountName: String
        get() = getAccount()?.name ?: ""

    override suspend fun hasAccount(): Boolean =
        getAccount() != null

    /**
     * Example: a stored "42" with config.sessionId 42 gives true, while any other config.sessionId
     * gives false until saveUserInfo stores it.
     */
    override suspend fun isSessionValid(): Boolean =
        isLoggedIn() && readUserData("sessionId") == config.sessionId.toString()

    override suspend fun fetchPassword(): String =
        try {
            getAccountManager().getPassword(getAccount())
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ""
        }

    override fun isLoggedIn(): Boolean =
        getAccount() != null

    override suspend fun removeAllAccounts(function: (Boolean) -> Unit) {
        // Removal is asynchronous; the callback runs once per removed account, and never if no
        // account of this type exists.
        getAccountManager().getAccountsByType(context.packageName).forEach { account ->
            getAccountManager().removeAccount(
                account,
                { o -> invokeCallback(function, o) },
                null
            )
        }
    }

    override suspend fun addAccount(
        name: String,
        password: String,
        type: AccountType,
        extras: Map<String, String>?
    ): Boolean {
        // The account type entry is added after the caller's extras, so it overwrites any extra
        // that uses the same key.
        val extrasMultimap = mutableMapOf<String, String>().also {
            if (extras != null) it.putAll(extras)
            it[ACCOUNT_TYPE_KEY] = typeToString(type)
        }

        val account = Account(name, context.packageName)
        // Turns the map into key/value pairs for the Bundle; for example, DISPOSABLE adds
        // "_accountType" -> "1".
        val extraBundle = bundleOf(*extrasMultimap.toList().toTypedArray())

        return try {
            val result = getAccountManager().addAccountExplicitly(
                account,
                password,
                extraBundle
            )

            if (result) {
                // start() is signalled only when a new account was actually added.
                lifecycle.start()
            }

            result
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            false
        }
    }

    override fun removeAccountsSync(function: ((Boolean) -> Unit)?) {
        getAccountManager().getAccountsByType(context.packageName).forEach { account ->
            getAccountManager().removeAccount(
                account,
                { o -> invokeCallbackIfNotNull(function, o) },
                null
            )
        }
    }

    override fun getPasswordSync(): String {
        return try {
            getAccountManager().getPassword(getAccount())
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
            ""
        }
    }

    override suspend fun userId(): String = readUserData("uid")

    /**
     * Returns false when no account exists or the stored value already equals value, so writing
     * "en" over "en" returns false. Because a missing key reads as "", writing "" to it stores
     * nothing.
     */
    suspend fun saveUserData(key: String, value: String): Boolean =
        if (isLoggedIn() && readUserData(key) != value) {
            try {
                getAccountManager().setUserData(getAccount(), key, value)
                true
            } catch (e: Exception) {
                ErrorReporter.instance.report(e)
                false
            }
        }
        else
            false

    // endregion AccountSessionStorage implementation
}
