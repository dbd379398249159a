package account.errors

import app.result.LoginResult

/** Why a stored session could not be checked: there is no stored account. */
enum class AccountError : LoginResult {
    NOT_FOUND,
}
