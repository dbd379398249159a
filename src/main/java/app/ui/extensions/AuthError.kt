package app.ui.extensions

/** An error line the auth screens show: a string resource with its format arguments, or text. */
sealed interface AuthError {
    class Resource(val resource: Int, val args: Array<Any> = emptyArray()) : AuthError

    class Text(val text: CharSequence) : AuthError
}
