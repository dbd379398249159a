/*
 * Fetches strategy info for an article key over HTTP with Retrofit, parses the raw string body,
 * and reports to the StrategiesListener held as the model. It reports either the parsed result or
 * an error resource id. Callbacks run on a dedicated named executor rather than the main thread,
 * so listeners must switch threads before touching views.
 */
package app.strategies;

import java.net.SocketTimeoutException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.api.StrategiesApi;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;

import app.core2.IdResourcesC;

import app.util.AppUtils;
import app.util.JsonParsers;

import app.contract.StrategiesListener;
import app.contract.StrategiesSource;

import ui.presenter.PresenterScope;

import app.model.VideoDetail;

public class StrategiesInfoFetcher extends PresenterScope implements StrategiesSource {
	private final StrategiesApi apiService = new Retrofit.Builder()
			.baseUrl("https://api.strategies.example")
			.addConverterFactory(ScalarsConverterFactory.create())
			.callbackExecutor(AppUtils.newNamedExecutor("Requester:StrategiesInfo"))
			.client(HttpClients.createTimeoutBuilder().build())
			.build()
			.create(StrategiesApi.class);
	
	@Override
	public void fetchStrategiesInfo(final String articleKey) {
		// The language parameter sends "en" when the current language is "fr", and the current
		// language otherwise.
		apiService.getStrategiesInfo(
				articleKey,
				AppConstants.getRequestParam(),
				AppConstants.getOffValue(),
				(LanguageProvider.getLanguage().equals("fr") ? "en" : LanguageProvider.getLanguage()),
				"json")
				.enqueue(new Callback<String>() {
					@Override
					public void onResponse(Call<String> call, Response<String> response) {
						AppUtils.logRequestSuccess(call, response);
						// Non-2xx responses map to access denied for code 403 and to the load
						// error for every other code.
						if (response.isSuccessful()) {
							VideoDetail info = JsonParsers.parseIndicatorInfo((String)response.body());
							// Status 0 in the parsed body is treated as success and status 1 as a
							// load error.
							if (info.getStatus() == 0) {
								// success
								((StrategiesListener) getModel()).onStrategiesInfo(info);
							} else if (info.getStatus() == 1) {
								// failed
								((StrategiesListener) getModel()).onError(IdResourcesC.load_error);
							}
						} else {
							// failed
							if (response.code() == 403) {
								((StrategiesListener) getModel()).onError(IdResourcesC.access_denied);
							} else {
								((StrategiesListener) getModel()).onError(IdResourcesC.load_error);
							}
						}
					}
					
					@Override
					public void onFailure(Call<String> call, Throwable t) {
						AppUtils.logRequestFailure(call, t);
						// A socket timeout maps to the timeout message, and any other transport
						// failure maps to the connection message.
						if (t instanceof SocketTimeoutException) {
							((StrategiesListener) getModel()).onError(IdResourcesC.timeout_error);
						} else {
							((StrategiesListener) getModel()).onError(IdResourcesC.connection_error);
						}
					}
				});
	}
}
