/*
 * Fetches the server directory over HTTP and reports each outcome to its model, cast to
 * ServerListCallback. The constructor builds the Retrofit ServerApi once, and requestServers
 * enqueues a call whose callback maps the result to one model method. An unrecognized status
 * reports nothing. Callbacks run on a named background executor, not the main thread, so the model
 * must move work to the UI thread itself.
 */
package app.serverlist;

import app.core.AppConstants;
import app.core.HttpClients;

import app.core2.IdResourcesC;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.api.ServerApi;

import ui.presenter.PresenterScope;

import app.contract.ServerListCallback;
import app.contract.ServerRequester;

import app.util.AppUtils;
import app.util.JsonParsers;

import app.model.AuthTextFieldScopeUpdate;

import java.net.SocketTimeoutException;

public class ServerDataRequester extends PresenterScope implements ServerRequester {

    private final ServerApi api;

    public ServerDataRequester() {
        // The scalars converter returns the body as a raw String for JsonParsers to parse, and the
        // executor set here is where onResponse and onFailure run.
        api = new Retrofit.Builder().baseUrl("https://api.server-directory.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(AppUtils.newNamedExecutor("Requester:MetaTraderServers"))
                .client(HttpClients.createTimeoutBuilder().build())
                .build()
                .create(ServerApi.class);
    }

    @Override
    public void requestServers() {
        api.getServers(AppConstants.getRequestParam(), AppConstants.getOffValue(), "json", "po")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> request, Response<String> response) {
                        AppUtils.logRequestSuccess(request, response);
                        // A successful HTTP code is then judged by the status field inside the
                        // parsed body.
                        if (response.isSuccessful()) {
                            AuthTextFieldScopeUpdate serverResponse = JsonParsers.parseServers(response.body());
                            // Status 1 with no items shows the empty state, and status 1 with,
                            // say, three items passes all three to showServers. Status 0 or 2
                            // reports a server error, and any other status leaves the model
                            // uncalled.
                            if (serverResponse.getStatus() == 1 && serverResponse.items.size() == 0) {
                                ((ServerListCallback) ServerDataRequester.this.getModel()).showEmptyState();
                            } else if (serverResponse.getStatus() == 1) {
                                ((ServerListCallback) ServerDataRequester.this.getModel()).showServers(serverResponse.items);
                            } else if (serverResponse.getStatus() == 2 || serverResponse.getStatus() == 0) {
                                ((ServerListCallback) ServerDataRequester.this.getModel()).showError(IdResourcesC.error_server);
                            }
                        } else {
                            // Only 403 gets its own forbidden message; every other non-2xx code
                            // shares the generic server error.
                            if (response.code() == 403) {
                                ((ServerListCallback) ServerDataRequester.this.getModel()).showError(IdResourcesC.error_forbidden);
                            } else {
                                ((ServerListCallback) ServerDataRequester.this.getModel()).showError(IdResourcesC.error_server);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> request, Throwable throwable) {
                        AppUtils.logRequestFailure(request, throwable);
                        // A timeout is told apart from all other transport failures, which share
                        // the connection error.
                        if (throwable instanceof SocketTimeoutException) {
                            ((ServerListCallback) ServerDataRequester.this.getModel()).showError(IdResourcesC.error_timeout);
                        } else {
                            ((ServerListCallback) ServerDataRequester.this.getModel()).showError(IdResourcesC.error_connection);
                        }
                    }
                });
    }
}
