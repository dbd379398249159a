/*
 * Requests a month's holidays from a remote service through Retrofit and reports the outcome to
 * the model, cast to HolidaysCallback, as a list, a reset request or an error message id. The
 * scalars converter hands over the body as a raw string, which JsonParsers turns into a CardList.
 * Items are then narrowed to the country codes saved in preferences before the status decides
 * which callback runs. Retrofit runs these callbacks on the executor it was given, not on the
 * caller's thread.
 */
package app.calendar;

import api.HolidaysService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import contract.HolidaysCallback;
import contract.HolidaysLoading;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;

import app.core2.IdResourcesC;

import app.util.AppUtils;
import app.util.JsonParsers;
import app.util.Prefs;

import ui.presenter.PresenterScope;

import app.model.CardItem;
import app.model.CardList;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

public class HolidaysLoader extends PresenterScope implements HolidaysLoading {
    /**
     * Built once per loader. The named executor runs onResponse and onFailure, so receivers must
     * move view work to the UI themselves, as the presenter does with runOnUi.
     */
    private final HolidaysService client = new Retrofit.Builder()
            .baseUrl("https://api.calendar.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:HolidaysList"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(HolidaysService.class);

    @Override
    public void loadHolidays(String date) {
        String language = LanguageProvider.getLanguage();
        // French and Polish are requested in English
        if (language.equals("fr") || language.equals("pl")) {
            language = "en";
        }
        // The month key from the presenter is passed as the date argument, and the response format
        // is requested as "json".
        client.getHolidays(
                AppConstants.getRequestParam(),
                AppConstants.getOffValue(),
                "json",
                language,
                date,
                "",
                "",
                "",
                ""
        ).enqueue(new Callback() {
            @Override
            public void onResponse(Call request, Response response) {
                // Logged before the status check, so error responses are recorded too.
                AppUtils.logRequestSuccess(request, response);
                if (response.isSuccessful()) {
                    CardList parsed = JsonParsers.parseHolidays(
                            (String) response.body()
                    );
                    // A missing or empty array turns country filtering off.
                    String[] savedCountries = Prefs.getStringArray(
                            "HOLIDAYS_COUNTRIES", ","
                    );
                    // A body that does not parse becomes a generic error.
                    if (parsed == null) {
                        ((HolidaysCallback) HolidaysLoader.this.getModel())
                                .onError(IdResourcesC.GENERIC_ERROR);
                        return;
                    }
                    // Keep only the countries saved in the preferences
                    if (savedCountries != null && savedCountries.length > 0) {
                        ArrayList items = parsed.items;
                        if (items != null && items.size() > 0) {
                            // Walks backwards so that removing index i never shifts an item not
                            // yet checked. With [A, B, C] and only B unsaved, index 1 is removed
                            // and A at index 0 is still visited next.
                            for (int i = parsed.items.size() - 1; i >= 0; i--) {
                                String code = ((CardItem) parsed.items.get(i)).getCountryCode();
                                if (!Arrays.asList(savedCountries).contains(code)) {
                                    parsed.items.remove(i);
                                }
                            }
                        }
                    }
                    // Status 1 with an empty list, whether every item was filtered away or the
                    // server sent none, asks for a reset instead of an empty display.
                    if (parsed.getStatus() == 1) {
                        ArrayList items = parsed.items;
                        if (items != null && items.size() == 0) {
                            ((HolidaysCallback) HolidaysLoader.this.getModel()).onResetRequested();
                            return;
                        }
                    }
                    // Status 1 delivers the list, which may be null. Status 0 or 2 is a generic
                    // error, and any other status ends without a callback.
                    if (parsed.getStatus() == 1) {
                        ((HolidaysCallback) HolidaysLoader.this.getModel()).onHolidaysLoaded(parsed.items);
                        return;
                    } else if (parsed.getStatus() == 2 || parsed.getStatus() == 0) {
                        ((HolidaysCallback) HolidaysLoader.this.getModel())
                                .onError(IdResourcesC.GENERIC_ERROR);
                        return;
                    }
                } else if (response.code() == 403) {
                    ((HolidaysCallback) HolidaysLoader.this.getModel())
                            .onError(IdResourcesC.FORBIDDEN);
                } else {
                    ((HolidaysCallback) HolidaysLoader.this.getModel())
                            .onError(IdResourcesC.GENERIC_ERROR);
                }
            }

            @Override
            public void onFailure(Call request, Throwable error) {
                AppUtils.logRequestFailure(request, error);
                // A timeout gets its own message; every other failure reaching onFailure is
                // reported as a network error.
                if (error instanceof SocketTimeoutException) {
                    ((HolidaysCallback) HolidaysLoader.this.getModel())
                            .onError(IdResourcesC.TIMEOUT);
                } else {
                    ((HolidaysCallback) HolidaysLoader.this.getModel())
                            .onError(IdResourcesC.NETWORK_ERROR);
                }
            }
        });
    }
}
