/*
 * Builds a DomainSources by wrapping the given HostController in a new DomainSourcesImpl on each
 * call.
 */
package app.remoteconfig

import v2.HostController
import sources.DomainSources
import sources.DomainSourcesImpl

object StrategyFactory {
    fun createStrategy(
        remoteConfig: HostController
    ): DomainSources = DomainSourcesImpl(
        remoteConfig = remoteConfig
    )
}
