package usecases

import app.sessionapi.Lifecycle

/** Reports that the account is being removed (from AuthenticatorService). */
class SendAccountDeletedLifecycleUseCase(private val lifecycle: Lifecycle) {
    operator fun invoke() = lifecycle.stop()
}
