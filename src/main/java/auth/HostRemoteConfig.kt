package auth

import access.RemoteConfig
import v2.HostController

/** Sign-in is asked for while the remote settings (HostController) offer it. */
class HostRemoteConfig(private val remoteConfig: HostController) : RemoteConfig {
    override fun needsAuth(): Boolean = remoteConfig.isActive
}
