package app.strategies;

import java.net.SocketTimeoutException;

import Ob.L_2;
import Ob.M_2;
import Ob.d_2;
import Ob.f_2;

import Qb.k_2;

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

import app.model.StrategiesInfo;

public class StrategiesInfoFetcher extends PresenterScope implements StrategiesSource {
	/**
	 * Built once per fetcher, with its own named executor and timeout client.
	 */
	private final StrategiesApi apiService = new M_2.b_2()
			.b("https://api.strategies.example")
			.a(k_2.f())
			.f(AppUtils.newNamedExecutor("Requester:StrategiesInfo"))
			.g(HttpClients.createTimeoutBuilder().b())
			.d()
			.b(StrategiesApi.class);
	
	@Override
	public void fetchStrategiesInfo(final String articleKey) {
		apiService.getStrategiesInfo(
				articleKey,
				AppConstants.getApiKey(),
				AppConstants.getOffValue(),
				(LanguageProvider.getLanguage().equals("fr") ? "en" : LanguageProvider.getLanguage()),
				"json")
				.E(new f_2() {
					@Override
					public void a(d_2 call, L_2 response) {
						AppUtils.logRequestSuccess(call, response);
						if (response.e()) {
							StrategiesInfo info = JsonParsers.parseIndicatorInfo((String)response.a());
							// A status other than 0 or 1 notifies the listener of nothing, so the
							// screen keeps its current state.
							if (info.getStatus() == 0) {
								// success
								((StrategiesListener) getModel()).onStrategiesInfo(info);
							} else if (info.getStatus() == 1) {
								// failed
								((StrategiesListener) getModel()).onError(IdResourcesC.load_error);
							}
						} else {
							// failed
							if (response.b() == 403) {
								((StrategiesListener) getModel()).onError(IdResourcesC.access_denied);
							} else {
								((StrategiesListener) getModel()).onError(IdResourcesC.load_error);
							}
						}
					}
					
					@Override
					public void b(d_2 call, Throwable t) {
						AppUtils.logRequestFailure(call, t);
						// Timeouts get their own message, separate from other transport failures.
						if (t instanceof SocketTimeoutException) {
							((StrategiesListener) getModel()).onError(IdResourcesC.timeout_error);
						} else {
							((StrategiesListener) getModel()).onError(IdResourcesC.connection_error);
						}
					}
				});
	}
}
