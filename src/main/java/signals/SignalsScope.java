/*
 * Sends the signals request and turns the outcome into one presenter call. Parsed signals go to
 * onSignals when the status is 1. An HTTP error gives a message id, an unreadable 2xx reply gives
 * 0, and a transport failure gives a timeout or connection message. Each load() call enqueues its
 * own request.
 */
package signals;

import java.net.SocketTimeoutException;

import app.api.SignalsApi;
import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core2.IdResourcesC;
import app.model.SignalMap;
import app.util.AppUtils;
import app.util.JsonParsers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import ui.presenter.PresenterScope;

/** Loads the signals for SignalsPresenter (its model); replies arrive on the request executor. */
public class SignalsScope extends PresenterScope {
    /**
     * The scalars converter hands the body over as a raw String for JsonParsers to read. Callbacks
     * run on the named executor, not the main thread, which is why the presenter moves its work
     * with runOnUi.
     */
    private final SignalsApi api = new Retrofit.Builder()
            .baseUrl("https://api.signals.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:Signals"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(SignalsApi.class);

    public void load() {
        api.getSignals(AppConstants.getRequestParam(), AppConstants.getOffValue(), LanguageProvider.getLanguage(), "json")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        AppUtils.logRequestSuccess(call, response);
                        // getModel() is read when the reply arrives, not when load() ran, so the
                        // answer goes to whichever presenter is the model at that moment.
                        SignalsPresenter presenter = (SignalsPresenter) getModel();
                        if (!response.isSuccessful()) {
                            // A 403 maps to access_denied; any other non-2xx code, for example 404
                            // or 500, maps to load_error.
                            presenter.onError(response.code() == 403 ? IdResourcesC.access_denied : IdResourcesC.load_error);
                            return;
                        }
                        SignalMap result = JsonParsers.parseSignals(response.body());
                        // A 2xx reply whose status is not 1 counts as unreadable, so the presenter
                        // gets 0 and shows its default error.
                        if (result.getStatus() == 1) {
                            presenter.onSignals(result.signals);
                        } else {
                            presenter.onError(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Only a SocketTimeoutException gives timeout_error; any other throwable,
                        // such as a refused connection, gives connection_error.
                        AppUtils.logRequestFailure(call, t);
                        ((SignalsPresenter) getModel()).onError(t instanceof SocketTimeoutException ? IdResourcesC.timeout_error : IdResourcesC.connection_error);
                    }
                });
    }
}
