package mvi

/** Marker for a screen's MVI effects (see app.ui.MviViewModel). */
interface MviEffect
