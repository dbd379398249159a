package app.config

import app.channel.Channel

/** The product channel a name stands for ("analytics", "signals", ...); an unknown name gives Analytics. */
object ChannelProvider {
    fun resolve(name: String): Channel =
        listOf(Channel.Analytics, Channel.Signals, Channel.Strategies, Channel.Messenger, Channel.Trading)
            .firstOrNull { it.name == name } ?: Channel.Analytics
}
