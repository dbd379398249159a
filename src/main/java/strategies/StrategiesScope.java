/*
 * Pages through the strategies list for the presenter, with two counters guarded by this scope's
 * lock. refresh() starts a new generation at page 1. Each load snapshots the page and the
 * generation, and a successful reply moves the page forward only if no refresh happened in
 * between. A stale reply is dropped, so it can never append to a list that was replaced. The
 * append flag travels with the request, so the presenter knows whether to replace or extend its
 * rows.
 */
package strategies;

import java.net.SocketTimeoutException;

import app.api.StrategiesApi;
import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core2.IdResourcesC;
import app.model.VideoList;
import app.util.AppUtils;
import app.util.JsonParsers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import ui.presenter.PresenterScope;

/**
 * Loads the strategies list page by page for StrategiesPresenter (its model); replies arrive on
 * the request executor.
 */
public class StrategiesScope extends PresenterScope {
    private static final int PAGE_SIZE = 20;
    /**
     * The 1-based number of the next page to ask for. It is read and written only under the lock,
     * because replies change it on the request executor while refresh and loadMore may run on
     * other threads.
     */
    private int page = 1;
    /**
     * Counts refreshes. A reply whose snapshot no longer matches belongs to a list that has since
     * been replaced.
     */
    private int generation;

    private final StrategiesApi api = new Retrofit.Builder()
            .baseUrl("https://api.strategies.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:StrategiesList"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(StrategiesApi.class);

    /** The first page again, replacing the list. */
    public void refresh() {
        // Resetting both counters under one lock keeps them consistent for the load that follows
        // and for any replies still in flight.
        synchronized (this) {
            generation++;
            page = 1;
        }
        load(false);
    }

    /** The next page, added to the list. */
    public void loadMore() {
        load(true);
    }

    private void load(final boolean append) {
        // Page and generation are read together, so the reply knows which page it answered and
        // whether a refresh came in between.
        final int requested;
        final int requestGeneration;
        synchronized (this) {
            requested = page;
            requestGeneration = generation;
        }
        api.getStrategies(requested, PAGE_SIZE, AppConstants.getRequestParam(), AppConstants.getOffValue(), LanguageProvider.getLanguage(), "json")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        AppUtils.logRequestSuccess(call, response);
                        StrategiesPresenter presenter = (StrategiesPresenter) getModel();
                        if (!response.isSuccessful()) {
                            presenter.onError(response.code() == 403 ? IdResourcesC.access_denied : IdResourcesC.load_error);
                            return;
                        }
                        VideoList result = JsonParsers.parseVideoList(response.body(), requested);
                        if (result.getStatus() != 1) {
                            presenter.onError(IdResourcesC.load_error);
                            return;
                        }
                        // Only a page that came in moves on, so a failed loadMore asks for the
                        // same page again.
                        synchronized (StrategiesScope.this) {
                            // For example, page 3 is in flight when refresh() raises generation
                            // from 0 to 1 and sets page to 1. The page-3 reply then sees 0 != 1
                            // and returns without moving page or touching the list.
                            if (requestGeneration != generation) {
                                return;
                            }
                            // Setting page from the snapshot, not by incrementing it, ties the
                            // next page to the page this reply actually answered.
                            page = requested + 1;
                        }
                        // append is false only for refresh(), so the presenter replaces its rows
                        // for a first page and adds them otherwise.
                        presenter.onStrategies(result.items, append);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        AppUtils.logRequestFailure(call, t);
                        ((StrategiesPresenter) getModel()).onError(t instanceof SocketTimeoutException ? IdResourcesC.timeout_error : IdResourcesC.connection_error);
                    }
                });
    }
}
