package mvi

/** Marker for a screen's MVI states (see app.ui.MviViewModel). */
interface MviState
