/*
 * STAND-IN for Google's reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which the Maven
 * registry does not serve. Only the members the app calls are here. This folder is the one part
 * of stubs/ compiled with the app's main code (pom.xml adds stubs/recaptcha-main as a main source
 * root), because app.recaptcha2.RecaptchaManager compiles against this API.
 *
 * getClient gives a client for a non-blank site key; its execute issues a token naming the action
 * it was asked for ("<action>:<random id>"), which the auth backend's stand-in checks.
 */
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10000L): Result<RecaptchaClient> =
        if (siteKey.isBlank()) {
            Result.failure(RecaptchaException("no site key"))
        } else {
            Result.success(RecaptchaClient())
        }
}
