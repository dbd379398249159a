package app.contract;

import java.util.List;

/** The server list screen as its presenter drives it. */
public interface ServerListView {

    void showError(int message);

    void showLoading();

    void showContent();

    void addDividers();

    void showServers(List servers);
}
