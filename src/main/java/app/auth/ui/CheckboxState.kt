package app.auth.ui

/** AuthCheckBox's states; ERROR marks an unchecked box the form needs. */
enum class CheckboxState {
    UNCHECKED,
    CHECKED,
    ERROR,
    DISABLE,
}

/** The state a tap leads to: checked becomes unchecked, anything else but DISABLE checked. */
fun CheckboxState.toggled(): CheckboxState = when (this) {
    CheckboxState.CHECKED -> CheckboxState.UNCHECKED
    CheckboxState.DISABLE -> CheckboxState.DISABLE
    else -> CheckboxState.CHECKED
}
