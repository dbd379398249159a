/* STAND-IN for the reCAPTCHA SDK's client; see Recaptcha.kt in this folder. */
package com.google.android.recaptcha

import java.util.UUID

class RecaptchaClient internal constructor() {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10000L): Result<String> =
        Result.success(action.action + ":" + UUID.randomUUID())
}
