package app.ui

/** Thrown by a view model's reducer for an action it does not handle. */
class IllegalViewActionException : IllegalStateException("unhandled view action")
