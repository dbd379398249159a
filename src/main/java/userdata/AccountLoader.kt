/*
 * Gives a login result for the stored account. A missing account fails, and a valid session
 * succeeds with a null payload without any network call. Otherwise the account is fetched with the
 * routing URL, token and language, and on success the session is saved.
 */
package userdata

import app.account.AccountManager
import account.errors.AccountError
import app.error.ServerError
import app.session.CheckTokenSuccess
import app.language.LanguageUseCase as LanguageSource
import app.network.AuthNetwork as NetworkApi
import network.RoutingUrlProvider
import app.result.LoginSource

class AccountLoader(
    private val account: AccountManager,
    private val network: NetworkApi,
    private val routingUrl: RoutingUrlProvider,
    private val language: LanguageSource,
) {
    suspend fun load(): LoginSource {
        if (!account.hasAccount()) {
            return LoginSource.Failure(AccountError.NOT_FOUND)
        }
        if (account.isSessionValid()) {
            return LoginSource.Success(null)
        }
        // Runs only when an account exists and its session is not valid.
        val result = network.loadAccount(
            routingUrl.getUrl(),
            account.getToken(),
            language.getLanguage(),
        )
        return when (result) {
            is LoginSource.Success -> {
                // A success payload that is not a CheckTokenSuccess throws ClassCastException. The
                // session is saved before the stub is returned.
                account.saveSession((result.value as CheckTokenSuccess).sessionData)
                LoginSource.Success((result.value as CheckTokenSuccess).stub)
            }

            is LoginSource.Failure -> {
                LoginSource.Failure(result.error)
            }

            else -> {
                // Any other result kind is reported as an UNKNOWN failure.
                LoginSource.Failure(ServerError.ErrorKind.UNKNOWN)
            }
        }
    }
}
