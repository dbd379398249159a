package mvi

/** Marker for a screen's MVI actions (see app.ui.MviViewModel). */
interface MviAction
