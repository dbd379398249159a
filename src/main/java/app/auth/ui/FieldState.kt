package app.auth.ui

/** An AuthTextField's frame: normal, marked wrong, or locked while a request runs. */
enum class FieldState {
    NORMAL,
    ERROR,
    DISABLE,
}
