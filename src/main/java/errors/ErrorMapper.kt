/*
 * Maps each server error to an AuthError for display. Fixed error kinds get a string resource. A
 * server message shows its own text when it has some, and otherwise falls back to a code-based
 * resource.
 */
package errors

import app.error.ErrorCode
import app.error.ServerError
import app.error.toErrorKind
import app.ui.extensions.AuthError
import app.ui.parseHtml
import resources.StringResources

fun ServerError.toUiError(isHtml: Boolean = false): AuthError {
    return when (this) {
        ServerError.ErrorKind.UNKNOWN -> {
            AuthError.Resource(StringResources.errorUnknown)
        }

        ServerError.ErrorKind.BAD_REQUEST -> {
            AuthError.Resource(StringResources.errorBadRequest)
        }

        ServerError.ErrorKind.NO_ACCESS -> {
            AuthError.Resource(StringResources.errorNoAccess)
        }

        ServerError.ErrorKind.FORBIDDEN -> {
            AuthError.Resource(StringResources.errorForbidden)
        }

        ServerError.ErrorKind.TIMEOUT -> {
            AuthError.Resource(StringResources.errorTimeout)
        }

        ServerError.ErrorKind.REQUESTS_LIMIT -> {
            AuthError.Resource(StringResources.errorRequestsLimit)
        }

        ServerError.ErrorKind.NO_INTERNET -> {
            AuthError.Resource(StringResources.errorNoInternet)
        }

        is ServerError.ServerMessage -> {
            // Null or empty text skips to the fallback below. With isHtml true, the text goes
            // through parseHtml before it is wrapped.
            if (!this.error.isNullOrEmpty()) {
                val message = if (isHtml) this.error.parseHtml() else this.error
                AuthError.Text(message)
            } else {
                // Only USER_BANNED gets its own resource. For example, a ServerMessage with an
                // empty error and any other code maps to errorUnknown.
                when (this.toErrorKind()) {
                    ErrorCode.USER_BANNED -> AuthError.Resource(StringResources.errorUserBanned)
                    else -> AuthError.Resource(StringResources.errorUnknown)
                }
            }
        }
    }
}
