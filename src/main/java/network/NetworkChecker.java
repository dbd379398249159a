package network;

/** Whether the device is online now; the activities' injectors hand one in (injectNetworkChecker). */
public interface NetworkChecker {
    boolean isConnected();
}
