package app.result

/**
 * Why an auth step did not succeed: implemented by ServerError (server and transport errors),
 * ScreenStub (a lock screen the server sends) and the reCAPTCHA ErrorSource.
 */
interface LoginResult
