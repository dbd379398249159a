/*
 * Screen description usable as a login result: a lock flag, display texts and a button action
 * string.
 */
package app.session

import app.result.LoginResult

data class ScreenStub(
    val lock: Boolean,
    val title: String,
    val message: String,
    val buttonTitle: String,
    val buttonAction: String,
): LoginResult
