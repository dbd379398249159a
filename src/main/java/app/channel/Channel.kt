/*
 * Closed set of channels, each a singleton holding a fixed lowercase name.
 */
package app.channel

sealed class Channel(val name: String) {
    data object Signals : Channel("signals")
    data object Trading : Channel("trading")
    data object Analytics : Channel("analytics")
    data object Messenger : Channel("messenger")
    data object Strategies : Channel("strategies")
}
