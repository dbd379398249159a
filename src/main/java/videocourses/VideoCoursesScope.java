/*
 * Sends one courses request per loadCourses() call and hands the result to the presenter that is
 * the scope's model when the reply comes back. A reply leads to one of three presenter calls:
 * onCourses with the parsed items, onError with a message id, or onUnreachable.
 */
package videocourses;

import java.util.ArrayList;

import app.api.VideoApiService;
import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core2.IdResourcesC;
import app.model.ListItem;
import app.model.PlayerList;
import app.util.AppUtils;
import app.util.JsonParsers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import ui.presenter.PresenterScope;

/**
 * Requests the video courses and reports the outcome to its model (VideoCoursesPresenter): the
 * courses (JsonParsers.parsePlayers, status 1), a message for a refused or unreadable answer, or
 * the retry state when the server could not be reached.
 */
public class VideoCoursesScope extends PresenterScope {
    /**
     * Callbacks run on this named executor rather than the main thread; the presenter posts its
     * view updates through runOnUi.
     */
    private final VideoApiService apiService = new Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:VideoCourses"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(VideoApiService.class);

    void loadCourses() {
        apiService.fetchCourses(AppConstants.getRequestParam(), AppConstants.getOffValue(), LanguageProvider.getLanguage(), "json")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        AppUtils.logRequestSuccess(call, response);
                        VideoCoursesPresenter presenter = (VideoCoursesPresenter) getModel();
                        // A non-2xx reply skips parsing and leaves result null, so it takes the
                        // same error path as a 2xx body whose status is not 1.
                        PlayerList result = response.isSuccessful() ? JsonParsers.parsePlayers(response.body()) : null;
                        if (result != null && result.getStatus() == 1) {
                            // The items are copied into a new ArrayList, so the presenter keeps a
                            // list of its own rather than the parsed PlayerList's.
                            presenter.onCourses(new ArrayList<ListItem>(result.items));
                        } else {
                            // The code is checked for both cases, but a 2xx reply with a bad
                            // status can never be 403, so it always shows errorGeneric.
                            presenter.onError(response.code() == 403 ? IdResourcesC.errorForbidden : IdResourcesC.errorGeneric);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Transport failures of any kind, timeouts included, lead to the retry
                        // state rather than to a message.
                        AppUtils.logRequestFailure(call, t);
                        ((VideoCoursesPresenter) getModel()).onUnreachable();
                    }
                });
    }
}
