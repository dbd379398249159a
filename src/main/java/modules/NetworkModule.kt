package modules

import sources.HostSyncSource
import app.network.AuthNetwork
import app.network2.AuthApi

object NetworkModule {

    /**
     * Builds a new AuthNetwork on each call; nothing is cached here.
     */
    fun createNetwork(
        client: AuthApi,
        dynamicDomain: HostSyncSource
    ): AuthNetwork =
        AuthNetwork(
            client,
            dynamicDomain
        )
}
