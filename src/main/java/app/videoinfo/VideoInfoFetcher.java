/*
 * Fetches video details over HTTP and reports each outcome to the listener returned by getModel().
 * A parsed result with status 1 goes to setResult. Every other handled outcome becomes showError,
 * with a string resource chosen by status, HTTP code or failure type. The scalars converter
 * delivers the body as a raw String for JsonParsers to parse, and callbacks run on the named
 * executor given to the builder.
 */
package app.videoinfo;

import app.api.VideoInfoApi;
import app.contract.VideoInfoResultListener;
import app.contract.VideoInfoSource;
import app.core.AppConstants;
import app.core.HttpClients;
import app.model.VideoDetailResult;
import app.res.Strings;
import app.util.AppUtils;
import app.util.JsonParsers;
import java.net.SocketTimeoutException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import ui.presenter.PresenterScope;

public class VideoInfoFetcher extends PresenterScope implements VideoInfoSource {
    private final VideoInfoApi api = (VideoInfoApi)(new Retrofit.Builder()).baseUrl("https://api.app.example").addConverterFactory(ScalarsConverterFactory.create()).callbackExecutor(AppUtils.newNamedExecutor("Requester:AnalVideoInfo")).client(HttpClients.createTimeoutBuilder().build()).build().create(VideoInfoApi.class);

    @Override
    public void fetchVideoInfo(String id) {
        this.api.getVideoInfo(id, AppConstants.getRequestParam(), AppConstants.getOffValue(), "json").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                AppUtils.logRequestSuccess(call, response);
                VideoDetailResult result;
                // Only 2xx responses are parsed. Among the rest, 403 gets the access-denied
                // message and every other code gets the generic loading error.
                if (response.isSuccessful()) {
                    result = JsonParsers.parseVideoDetail((String)response.body());
                    // Status 1 delivers the result, and status 2 or 0 shows the loading error. Any
                    // other status reports nothing, so the view stays on whatever pane it was
                    // showing.
                    if (result.getStatus() == 1) {
                        ((VideoInfoResultListener)VideoInfoFetcher.this.getModel()).setResult(result);
                    } else if (result.getStatus() == 2 || result.getStatus() == 0) {
                        ((VideoInfoResultListener)VideoInfoFetcher.this.getModel()).showError(Strings.error_loading);
                    }
                } else if (response.code() == 403) {
                    ((VideoInfoResultListener)VideoInfoFetcher.this.getModel()).showError(Strings.error_access_denied);
                } else {
                    ((VideoInfoResultListener)VideoInfoFetcher.this.getModel()).showError(Strings.error_loading);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                AppUtils.logRequestFailure(call, t);
                // A timeout gets its own message, and every other failure maps to the connection
                // error.
                if (t instanceof SocketTimeoutException) {
                    ((VideoInfoResultListener)VideoInfoFetcher.this.getModel()).showError(Strings.error_timeout);
                } else {
                    ((VideoInfoResultListener)VideoInfoFetcher.this.getModel()).showError(Strings.error_connection);
                }

            }
        });
    }
}
