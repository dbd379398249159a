/*
 * Maps a name to a Channel by exact, case-sensitive match; any unmatched string yields
 * Channel.Trading.
 */
package app.mode

import app.channel.Channel

fun String.toThemeMode(): Channel {
    return when (this) {
        Channel.Analytics.name -> Channel.Analytics
        Channel.Strategies.name -> Channel.Strategies
        Channel.Signals.name -> Channel.Signals
        Channel.Messenger.name -> Channel.Messenger
        else -> Channel.Trading
    }
}
