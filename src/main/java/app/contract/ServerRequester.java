package app.contract;

/** Asks the MetaTrader server directory for its list; the answer goes to a ServerListCallback. */
public interface ServerRequester {

    void requestServers();
}
