package app.contract;

import java.util.List;

/**
 * What app.serverlist.ServerDataRequester reports to its model (the server list presenter): the
 * directory's servers, an empty directory, or the string id of the error to show.
 */
public interface ServerListCallback {

    void showEmptyState();

    void showServers(List servers);

    void showError(int message);
}
