/*
 * Fetches one analysis record over HTTP and reports the outcome to the listener held as this
 * scope's model. requestAnalInfo enqueues an asynchronous call on a Retrofit client built once per
 * presenter instance, and the callbacks run on a named executor rather than on the caller's
 * thread. A parsed status of 0 goes to onInfoLoaded and a status of 1 goes to onError with the
 * load-failed id. Unsuccessful HTTP codes and transport failures are mapped to error ids as well.
 */
package app.article;

import app.api.AnalInfoApi;

import app.article.contract.InfoInteractor;
import app.article.contract.InfoInteractorListener;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.TimezoneHelper;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.core2.IdResourcesC;

import app.util.AppUtils;
import app.util.JsonParsers;

import ui.presenter.PresenterScope;

import app.model.TradeSignal;

import java.net.SocketTimeoutException;

/**
 * Requests the analysis info for a key and reports the result, or an error
 * string resource, to the listener.
 */
public class AnalInfoPresenter extends PresenterScope implements InfoInteractor {

    /**
     * With the scalars converter the body arrives as a raw String, which is why onResponse casts
     * body() and parses the JSON itself.
     */
    private final AnalInfoApi api = new Retrofit.Builder()
            .baseUrl("https://api.forecast-service.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:AnalInfo"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(AnalInfoApi.class);

    @Override
    public void requestAnalInfo(String key) {
        // Only key varies per call; the request parameter, off value, timezone and the "json"
        // format argument are filled in the same way for every request.
        api.getAnalInfo(key , AppConstants.getRequestParam(), AppConstants.getOffValue(), TimezoneHelper.getTimezone(), "json")
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        AppUtils.logRequestSuccess(call, response);

                        if (response.isSuccessful()) {
                            final TradeSignal analysis = JsonParsers.parseAnalysis((String) response.body());
                            // status 0: loaded, status 1: failed
                            if (analysis.getStatus() == 0) {
                                ((InfoInteractorListener) getModel()).onInfoLoaded(analysis);
                            }
                            else if (analysis.getStatus() == 1) {
                                ((InfoInteractorListener) getModel()).onError(IdResourcesC.errorLoadFailed);
                            }
                        }
                        else {
                            // 403 has its own access-denied message; any other unsuccessful code,
                            // such as 404 or 500, falls back to load failed.
                            if (response.code() == 403) {
                                ((InfoInteractorListener) getModel()).onError(IdResourcesC.errorAccessDenied);
                            }
                            else {
                                ((InfoInteractorListener) getModel()).onError(IdResourcesC.errorLoadFailed);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable e) {
                        AppUtils.logRequestFailure(call, e);

                        // A timed-out connect or read arrives as SocketTimeoutException; every
                        // other failure is reported as a connection error.
                        if (e instanceof SocketTimeoutException) {
                            ((InfoInteractorListener) getModel()).onError(IdResourcesC.errorTimeout);
                        }
                        else {
                            ((InfoInteractorListener) getModel()).onError(IdResourcesC.errorConnection);
                        }
                    }
                });
    }
}
