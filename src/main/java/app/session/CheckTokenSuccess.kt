/*
 * Result of a successful token check: session data plus an optional screen stub.
 */
package app.session

import app.session2.SessionData

data class CheckTokenSuccess(
    val sessionData: SessionData,
    val stub: ScreenStub?,
)
