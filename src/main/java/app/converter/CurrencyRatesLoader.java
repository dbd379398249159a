/*
 * Fetches currency rates over HTTP and reports to the listener returned by getModel. It calls
 * onCurrenciesLoaded with the parsed items, or onLoadError with a resource id chosen by the kind
 * of failure. loadCurrencies only enqueues the call, and results arrive later on the loader's own
 * executor, not on the UI thread. Items are narrowed to the codes saved under CONVERTER_CURRENCIES
 * before they are delivered.
 */
package app.converter;

import app.api.CurrencyApi;
import app.contract.CurrencyLoadListener;
import app.contract.CurrencyModel;
import app.core.AppConstants;
import app.core.HttpClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.core2.IdResourcesC;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import app.util.JsonParsers;
import app.util.Prefs;

import app.model.Item;
import app.model.RatesResponse;

import ui.presenter.PresenterScope;

public class CurrencyRatesLoader extends PresenterScope implements CurrencyModel {

    private final CurrencyApi api;

    {
        // The scalars converter hands over the body as a raw String for JsonParsers, and callbacks
        // run on a named executor from AppUtils.
        api = new Retrofit.Builder().baseUrl("https://api.rates.example").addConverterFactory(ScalarsConverterFactory.create()).callbackExecutor(AppUtils.newNamedExecutor("Requester:CurrencyConverter")).client(HttpClients.createTimeoutBuilder().build()).build().create(CurrencyApi.class);
    }

    @Override
    public void loadCurrencies() {
        api.getRates(AppConstants.getRequestParam(), AppConstants.getOffValue(), "json").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                AppUtils.logRequestSuccess(call, response);
                if (response.isSuccessful()) {
                    RatesResponse prices = JsonParsers.parsePrices(response.body());
                    final String[] values = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");
                    // An unparseable body reports l3 and stops before the filter touches prices.
                    if (prices == null) {
                        ((CurrencyLoadListener) getModel()).onLoadError(IdResourcesC.l3);
                        return;
                    }
                    // With no saved list every item is kept. Otherwise each item whose code is
                    // absent is removed, walking from the end so that indexes stay valid after
                    // each removal. Example: items [EUR, USD, JPY] with saved EUR,JPY leave [EUR,
                    // JPY].
                    if (values != null && values.length > 0) {
                        List items = prices.items;
                        if (items != null && items.size() > 0) {
                            for (int i = prices.items.size() - 1; i >= 0; i--) {
                                if (!Arrays.asList(values).contains(((Item) prices.items.get(i)).getCode())) {
                                    prices.items.remove(i);
                                }
                            }
                        }
                    }
                    // Status 1 delivers the list, 0 or 2 reports l3, and any other status sends no
                    // callback at all.
                    if (prices.getStatus() == 1) {
                        ((CurrencyLoadListener) getModel()).onCurrenciesLoaded(prices.items);
                    } else if (prices.getStatus() == 2 || prices.getStatus() == 0) {
                        ((CurrencyLoadListener) getModel()).onLoadError(IdResourcesC.l3);
                    }
                } else {
                    // HTTP 403 maps to g2; every other non-success code maps to l3.
                    if (response.code() == 403) {
                        ((CurrencyLoadListener) getModel()).onLoadError(IdResourcesC.g2);
                    } else {
                        ((CurrencyLoadListener) getModel()).onLoadError(IdResourcesC.l3);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppUtils.logRequestFailure(call, t);
                // Timeouts get c3; any other transport failure gets D.
                if (t instanceof SocketTimeoutException) {
                    ((CurrencyLoadListener) getModel()).onLoadError(IdResourcesC.c3);
                } else {
                    ((CurrencyLoadListener) getModel()).onLoadError(IdResourcesC.D);
                }
            }
        });
    }
}
