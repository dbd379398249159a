package app.usecase

import app.sessionapi.AccountSessionStorage
import app.sessionapi.Lifecycle
import app.sessionmodel.AccountType
import kotlinx.coroutines.flow.Flow

/** Whether a signed-in account is stored. */
class CheckAccountExistUseCase(private val storage: AccountSessionStorage) {
    suspend operator fun invoke(): Boolean = storage.hasAccount()
}

/** Removes the stored account (the platform then asks AuthenticatorService, which reports it). */
class RemoveAccountUseCase(private val storage: AccountSessionStorage) {
    suspend operator fun invoke() = storage.removeAllAccounts { }
}

/** Emits when an account has been added. */
class GetAccountCreatedLifecycleUseCase(private val lifecycle: Lifecycle) {
    fun current(): Flow<Boolean> = lifecycle.startFlow
}

/** Emits when the account has been removed. */
class GetAccountDeletedLifecycleUseCase(private val lifecycle: Lifecycle) {
    fun current(): Flow<Boolean> = lifecycle.stopFlow
}

/** Stores a session taken over from elsewhere: the account named by the e-mail, the token as password. */
class CreateAccountUseCase(private val storage: AccountSessionStorage) {
    suspend fun execute(email: String, token: String, type: AccountType): Boolean =
        storage.addAccount(email, token, type, null)
}
