package navigation;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import app.util.Logger;
import network.NetworkChecker;

/**
 * The activities' network checker (injectNetworkChecker): whether this machine has a network
 * interface up besides loopback.
 */
public class Navigator implements NetworkChecker {

    @Override
    public boolean isConnected() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()
                        && networkInterface.getInetAddresses().hasMoreElements()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            Logger.logException(e);
        }
        return false;
    }
}
