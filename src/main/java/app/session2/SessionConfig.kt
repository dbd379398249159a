package app.session2

/**
 * The id of this run of the app. A stored session counts as checked only when it carries the
 * same id (AccountSessionStore.isSessionValid), so the token is checked again on each start.
 */
class SessionConfig(val sessionId: Long = System.nanoTime())
