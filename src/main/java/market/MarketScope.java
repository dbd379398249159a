/*
 * Asks one Retrofit service for the pair rates, parses the raw body with the pair-rate parser, and
 * passes the list or an error message id to the MarketPresenter model. Retrofit runs the callbacks
 * on a named background executor, so the presenter moves the results to the UI thread itself.
 */
package market;

import java.util.ArrayList;

import app.api.MarketApi;
import app.api.ParsedListCallback;
import app.core.AppConstants;
import app.core.HttpClients;
import app.model.WeightedItem;
import app.model.ListResult;
import app.util.AppUtils;
import app.util.JsonParsers;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import ui.presenter.PresenterScope;

/** Loads the pair rates; the answer goes to the MarketPresenter set as model. */
public class MarketScope extends PresenterScope {
    /**
     * The scalars converter keeps the body as a plain string for parse.
     */
    private final MarketApi api = new Retrofit.Builder()
            .baseUrl("https://api.market.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:MarketList"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(MarketApi.class);

    public void load() {
        // The request has no page, so each answer replaces the presenter's whole kept list.
        api.getPairRates(AppConstants.getRequestParam(), AppConstants.getOffValue(), "json").enqueue(new ParsedListCallback<WeightedItem>() {
            @Override
            protected ListResult<WeightedItem> parse(String body) {
                return JsonParsers.parsePairRates(body);
            }

            @Override
            protected void onItems(ArrayList<WeightedItem> items) {
                ((MarketPresenter) getModel()).onLoaded(items);
            }

            @Override
            protected void onError(int resId) {
                ((MarketPresenter) getModel()).onError(resId);
            }
        });
    }
}
