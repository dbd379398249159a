package navigation;

import app.util.AppUtils;
import network.NetworkChecker;

/**
 * The activities' network checker (injectNetworkChecker): whether the device has a connected
 * network, as the app checks it elsewhere (AppUtils.isNetworkAvailable).
 */
public class Navigator implements NetworkChecker {

    @Override
    public boolean isConnected() {
        return AppUtils.isNetworkAvailable();
    }
}
