package app.auth.ui

/** AuthButton's states: tappable, faded, or showing a spinner. */
enum class ButtonState {
    ENABLE,
    DISABLE,
    LOADING,
}
