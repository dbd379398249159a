package login

/** Told when the sign-in flow has logged the user in (the "onLoggedIn" broadcast). */
fun interface LoginCallback {
    fun onLoggedIn()
}
