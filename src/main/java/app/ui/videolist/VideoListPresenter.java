/*
 * Requests pages of videos from a remote API and reports each outcome to the screen through
 * ScreenActions. refresh resets page to 1 and replaces the list, while loadMore keeps the current
 * page and appends. page advances only after a status-1 response goes to showVideos, so a failed
 * page is asked for again on the next call. Callbacks run on the executor from
 * AppUtils.newNamedExecutor, and the screen side posts its updates with runOnUi. Query values come
 * from saved preferences, a stored date range and the device language.
 */
package app.ui.videolist;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core.TimezoneHelper;

import app.core2.IdResourcesC;

import app.api.VideoApiService;

import app.ui.videolist.contract.PresenterActions;
import app.ui.videolist.contract.ScreenActions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import ui.presenter.PresenterScope;

import app.model.ChoiceSource;
import app.model.VideoListResult;

import app.util.AppUtils;
import app.util.DateRanges;
import app.util.JsonParsers;
import app.util.Prefs;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class VideoListPresenter extends PresenterScope implements PresenterActions {
    private final VideoApiService apiService;
    /**
     * The next page to request: 1 at start and after refresh, raised only in onResponse.
     */
    private int page = 1;

    public VideoListPresenter() {
        // ScalarsConverterFactory delivers the body as a String for JsonParsers.parseVideos, and
        // callbackExecutor moves callbacks off Retrofit's default main-thread delivery.
        apiService = new Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(AppUtils.newNamedExecutor("Requester:AnalVideoList"))
                .client(HttpClients.createTimeoutBuilder().build())
                .build()
                .create(VideoApiService.class);
    }

    private void loadVideos(boolean append) {
        ChoiceSource interval = DateRanges.getDateRange("VIDEO_ANAL_DATE_INTERVAL", "VIDEO_ANAL_DATE_FROM", "VIDEO_ANAL_DATE_TO");
        // These languages are requested in English
        String language;
        if (AppUtils.containsAny(LanguageProvider.getLanguage(), new String[]{"fr", "th", "id", "tr", "ms", "fa"})) {
            language = "en";
        } else {
            language = LanguageProvider.getLanguage();
        }
        // The leading 10 and the trailing "json" are the same on every request; page is read when
        // the call is built.
        Call call = apiService.fetchVideos(
                10,
                AppConstants.getRequestParam(),
                AppConstants.getOffValue(),
                language,
                page,
                Prefs.getString("VIDEO_ANAL_PAIR_LIKE", ""),
                interval.getDateFrom(),
                interval.getDateTo(),
                TimezoneHelper.getTimezone(),
                "json");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                AppUtils.logRequestSuccess(call, response);
                if (response.isSuccessful()) {
                    VideoListResult result = JsonParsers.parseVideos((String) response.body(), page);
                    // Status 1 with no items shows the empty state only on a first load. An empty
                    // appended page goes to showVideos with empty set to true, and page still
                    // advances. Any status other than 0, 1 or 2 reports nothing.
                    if (result.getStatus() == 1 && result.items.size() == 0 && !append) {
                        ((ScreenActions) getModel()).showEmpty();
                    } else if (result.getStatus() == 1) {
                        ((ScreenActions) getModel()).showVideos((ArrayList) result.items, append, result.items.size() == 0);
                        page++;
                    } else if (result.getStatus() == 2 || result.getStatus() == 0) {
                        ((ScreenActions) getModel()).showError(IdResourcesC.errorGeneric);
                    }
                } else {
                    // HTTP 403 gets its own message, and every other unsuccessful code shares the
                    // generic one.
                    if (response.code() == 403) {
                        ((ScreenActions) getModel()).showError(IdResourcesC.errorForbidden);
                    } else {
                        ((ScreenActions) getModel()).showError(IdResourcesC.errorGeneric);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                AppUtils.logRequestFailure(call, t);
                // Timeouts get their own message, and every other Throwable is shown as a network
                // error.
                if (t instanceof SocketTimeoutException) {
                    ((ScreenActions) getModel()).showError(IdResourcesC.errorTimeout);
                } else {
                    ((ScreenActions) getModel()).showError(IdResourcesC.errorNetwork);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Reset before the request so refresh always asks for the first page and replaces what is
        // shown.
        page = 1;
        loadVideos(false);
    }

    @Override
    public void loadMore() {
        // Reuses the current page, which already points past the last page shown.
        loadVideos(true);
    }
}
