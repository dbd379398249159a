package app.result

import app.model.AuthCredentials

/** The outcome of an auth call: Success with its payload, or Failure with its LoginResult. */
sealed class LoginSource {

    data class Success(val data: Any?) : LoginSource() {
        val value: Any? get() = data

        /** The payload of a login or registration. */
        val credentials: AuthCredentials get() = data as AuthCredentials

        fun data(): Any? = data
    }

    data class Failure(val error: LoginResult) : LoginSource() {
        fun error(): LoginResult = error
    }
}
