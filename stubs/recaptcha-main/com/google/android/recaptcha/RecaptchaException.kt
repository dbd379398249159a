/* STAND-IN for the reCAPTCHA SDK's error; see Recaptcha.kt in this folder. */
package com.google.android.recaptcha

class RecaptchaException(message: String) : Exception(message)
