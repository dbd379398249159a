package mapper

import app.recaptcha.ErrorSource
import app.ui.extensions.AuthError
import resources.StringResources

/** The message for a request that got no reCAPTCHA token. */
fun ErrorSource.toAuthError(): AuthError = when (this) {
    ErrorSource.CLIENT -> AuthError.Resource(StringResources.errorRecaptchaClient)
    ErrorSource.TOKEN -> AuthError.Resource(StringResources.errorRecaptchaToken)
}
