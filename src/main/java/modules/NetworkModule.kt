package modules

import networkimpl.AuthNetworkImpl
import domain.HostSyncSource
import network.AuthNetwork
import app.network2.AuthApi

object NetworkModule {

    /**
     * Builds a new AuthNetworkImpl on each call; nothing is cached here.
     */
    fun createNetwork(
        client: AuthApi,
        dynamicDomain: HostSyncSource
    ): AuthNetwork =
        AuthNetworkImpl(
            client,
            dynamicDomain
        )
}
