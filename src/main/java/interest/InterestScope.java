/*
 * Asks one Retrofit service for the central banks' rates, parses the raw body with the
 * rate-history parser, and passes the list or an error message id to the InterestPresenter model.
 * Retrofit runs the callbacks on a named background executor, so the presenter moves the results
 * to the UI thread itself.
 */
package interest;

import java.util.ArrayList;

import app.api.InterestApi;
import app.api.ParsedListCallback;
import app.core.AppConstants;
import app.core.HttpClients;
import app.model.CountryItem;
import app.model.ListResult;
import app.util.AppUtils;
import app.util.JsonParsers;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import ui.presenter.PresenterScope;

/** Loads the rates with their history; the answer goes to the InterestPresenter set as model. */
public class InterestScope extends PresenterScope {
    /**
     * The scalars converter keeps the body as a plain string for parse.
     */
    private final InterestApi api = new Retrofit.Builder()
            .baseUrl("https://api.interest.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:InterestList"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(InterestApi.class);

    public void load() {
        // The request has no page, so each answer replaces the presenter's whole kept list.
        api.getInterestRates(AppConstants.getRequestParam(), AppConstants.getOffValue(), "json").enqueue(new ParsedListCallback<CountryItem>() {
            @Override
            protected ListResult<CountryItem> parse(String body) {
                return JsonParsers.parseRateHistories(body);
            }

            @Override
            protected void onItems(ArrayList<CountryItem> items) {
                ((InterestPresenter) getModel()).onLoaded(items);
            }

            @Override
            protected void onError(int resId) {
                ((InterestPresenter) getModel()).onError(resId);
            }
        });
    }
}
