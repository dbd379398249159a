/*
 * Bound Android service that exposes an account authenticator whose only real behavior is reacting
 * to account removal. onCreate builds the authenticator with the injected use case, onBind hands
 * out its binder only for the authenticator intent action, and onDestroy drops it. When the system
 * asks whether an account may be removed, the use case is invoked first, any exception is logged,
 * and the base class's answer is returned. Every other operation returns null or an empty bundle.
 */
package com.lorderex.auth.feature.common.services

import timber.log.Timber
import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import javax.inject.Inject
import usecases.SendAccountDeletedLifecycleUseCase

internal class AuthenticatorService : BaseInjectedService() {
    @Inject
    lateinit var sendAccountDeletedLifecycleUseCase: SendAccountDeletedLifecycleUseCase

    /**
     * Null until onCreate runs and again after onDestroy; in those states onBind returns null.
     */
    private var authenticator: AccountRemovalAuthenticator? = null

    override fun onBind(intent: Intent): IBinder? {
        // Binding with any other action, or with no action, returns null, so only the
        // authenticator binding gets a binder.
        if (intent.action != null && intent.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) {
            return authenticator?.iBinder
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        authenticator =
            AccountRemovalAuthenticator(applicationContext, sendAccountDeletedLifecycleUseCase)
    }

    override fun onDestroy() {
        super.onDestroy()
        authenticator = null
    }

    /**
     * A minimal authenticator that sends the account deleted lifecycle event
     * when an account is about to be removed.
     */
    private class AccountRemovalAuthenticator(
        context: Context,
        private val sendAccountDeletedLifecycleUseCase: SendAccountDeletedLifecycleUseCase,
    ) : AbstractAccountAuthenticator(context.applicationContext) {

        override fun editProperties(
            response: AccountAuthenticatorResponse,
            accountType: String,
        ): Bundle? = null

        /**
         * Returns an empty bundle rather than null, so no intent or account result is supplied.
         */
        override fun addAccount(
            response: AccountAuthenticatorResponse,
            accountType: String,
            authTokenType: String?,
            requiredFeatures: Array<out String>?,
            options: Bundle?,
        ): Bundle {
            // We never add accounts
            return Bundle()
        }

        @Throws(NetworkErrorException::class)
        override fun getAccountRemovalAllowed(
            response: AccountAuthenticatorResponse,
            account: Account,
        ): Bundle {
            try {
                // Runs synchronously inside the binder call, and a failure is only logged, so it
                // never stops the removal check.
                sendAccountDeletedLifecycleUseCase.invoke()
            } catch (throwable: Exception) {
                Timber.e(throwable)
            }

            // The base implementation's result decides whether removal is allowed.
            return super.getAccountRemovalAllowed(response, account)
        }

        override fun confirmCredentials(
            response: AccountAuthenticatorResponse,
            account: Account,
            options: Bundle?,
        ): Bundle? = null

        override fun updateCredentials(
            response: AccountAuthenticatorResponse,
            account: Account,
            authTokenType: String?,
            options: Bundle?,
        ): Bundle? = null

        override fun getAuthToken(
            response: AccountAuthenticatorResponse,
            account: Account,
            authTokenType: String?,
            options: Bundle?,
        ): Bundle? = null

        override fun getAuthTokenLabel(authTokenType: String?): String? = null

        override fun hasFeatures(
            response: AccountAuthenticatorResponse,
            account: Account,
            features: Array<out String>?,
        ): Bundle? = null
    }
}
