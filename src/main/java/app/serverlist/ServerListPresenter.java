/*
 * Relays the requester's results to the list view on the UI thread: each ServerListCallback method
 * wraps its render call in runOnUi, while retry asks the scope, cast to ServerRequester, for a
 * fresh request.
 */
package app.serverlist;

import ui.presenter.BasePresenter;

import java.util.List;

import app.contract.ServerListCallback;
import app.contract.ServerListContract;
import app.contract.ServerListView;
import app.contract.ServerRequester;

public class ServerListPresenter extends BasePresenter implements ServerListContract, ServerListCallback {

    @Override
    public void onLoad() {
    }

    private void renderEmpty() {
        ((ServerListView) getHost()).showLoading();
    }

    private void renderError(int message) {
        ((ServerListView) getHost()).showError(message);
    }

    @Override
    public void showEmptyState() {
        // An empty result is shown through the view's showLoading, not through a dedicated empty
        // method.
        runOnUi(() -> renderEmpty());
    }

    @Override
    public void retry() {
        ((ServerRequester) getScope()).requestServers();
    }

    @Override
    public void showError(int message) {
        runOnUi(() -> renderError(message));
    }

    private void renderServers(List servers) {
        ((ServerListView) getHost()).showServers(servers);
    }

    @Override
    public void showServers(List servers) {
        runOnUi(() -> renderServers(servers));
    }
}
