package app.sessionmodel

/** How long a stored session lives: REUSABLE is kept ("remember me"), DISPOSABLE is not. */
enum class AccountType {
    REUSABLE,
    DISPOSABLE,
}
