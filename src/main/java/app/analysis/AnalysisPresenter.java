/*
 * Loads pages of analysis entries from a remote API and reports the results to the AnalysisView
 * returned by getModel. refresh resets the page counter to 1 and replaces the list. loadMore
 * requests the current page and appends to it. Both build their query from preferences keyed by
 * the analysis type set through setType. The response callback parses the body and reports empty,
 * items or an error. It advances the page only after a status-1 response with items, so a failed
 * request can be retried with the same page number.
 */
package app.analysis;

import api.AnalysisApi;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core.TimezoneHelper;
import app.core2.IdResourcesC;

import app.util.AppUtils;
import app.util.DateRanges;
import app.util.JsonParsers;
import app.util.Prefs;

import contract.AnalysisView;
import contract.ListHostView;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import ui.presenter.PresenterScope;

import java.net.SocketTimeoutException;

import app.model.AnalysesResult;
import app.model.ChoiceSource;

public class AnalysisPresenter extends PresenterScope implements ListHostView
{
	/**
	 * Number of entries asked for per call; sent as the first argument of fetchAnalyses.
	 */
	private final int PAGE_SIZE = 20;
	/**
	 * 1-based page sent with the next request; refresh resets it to 1 and each status-1 response
	 * that reaches onItems increments it.
	 */
	private int page = 1;

	private String type = "";

	private final AnalysisApi api;

	public AnalysisPresenter()
	{
		// Response bodies are read as plain strings through the scalars converter, callbacks run
		// on a named executor, and the client carries the 15-second timeouts from
		// createTimeoutBuilder.
		api = new Retrofit.Builder()
				.baseUrl("https://api.example")
				.addConverterFactory(ScalarsConverterFactory.create())
				.callbackExecutor(AppUtils.newNamedExecutor("Requester:AnalList" + type))
				.client(HttpClients.createTimeoutBuilder().build())
				.build()
				.create(AnalysisApi.class);
	}

	public void setType(String type)
	{
		this.type = type;
	}

	private void loadAnalysis(final boolean append)
	{
		String lang = LanguageProvider.getLanguage();
		ChoiceSource dateRange = null;
		String order = null;
		String pair = null;

		// Each known type reads its own set of preference keys; any value other than "technical"
		// or "fundamental" reads the ALL_ANAL keys.
		switch (type)
		{
			case "technical":
				dateRange = DateRanges.getDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
				order = Prefs.getString("TECH_ANAL_ORDER", "created_at");
				pair = Prefs.getString("TECH_ANAL_PAIR_LIKE", "");
				break;
			case "fundamental":
				dateRange = DateRanges.getDateRange("FUND_ANAL_DATE_INTERVAL", "FUND_ANAL_DATE_FROM", "FUND_ANAL_DATE_TO");
				order = Prefs.getString("FUND_ANAL_ORDER", "created_at");
				pair = Prefs.getString("FUND_ANAL_PAIR_LIKE", "");
				// Fundamental analyses are requested in "en" whenever the app language is "tr".
				if (lang.equals("tr")) lang = "en";
				break;
			default:
				dateRange = DateRanges.getDateRange("ALL_ANAL_DATE_INTERVAL", "ALL_ANAL_DATE_FROM", "ALL_ANAL_DATE_TO");
				order = Prefs.getString("ALL_ANAL_ORDER", "created_at");
				pair = Prefs.getString("ALL_ANAL_PAIR_LIKE", "");
				break;
		}

		api.fetchAnalyses
		(
				PAGE_SIZE,
				AppConstants.getRequestParam(),
				AppConstants.getOffValue(),
				lang,
				type,
				page,
				order,
				pair,
				dateRange.getDateFrom(),
				dateRange.getDateTo(),
				"created_at,id,title,pair_,type,type_,direction",
				TimezoneHelper.getTimezone(),
				"json"
		)
		.enqueue(new Callback()
		{
			@Override
			public void onResponse(Call request, Response response)
			{
				AppUtils.logRequestSuccess(request, response);
				if (response.isSuccessful())
				{
					final AnalysesResult result = JsonParsers.parseAnalyses((String)response.body(), page);

					// An empty first page (append false) shows the placeholder. An empty appended
					// page still goes to onItems with last set to true, so the list stops asking
					// for more: page 3 empty while appending gives onItems(empty, true, true), and
					// page becomes 4. Status 2 or 0 reports a generic error, and any other status
					// reports nothing.
					if (result.getStatus() == 1 && result.items.size() == 0 && !append)
					{
						((AnalysisView)getModel()).onEmpty();
					}
					else if (result.getStatus() == 1)
					{
						((AnalysisView)getModel()).onItems(result.items, append, result.items.size() == 0);
						// Only this branch moves the page forward.
						page++;
					}
					else if (result.getStatus() == 2 || result.getStatus() == 0)
					{
						((AnalysisView)getModel()).onError(IdResourcesC.errorGeneric);
					}
				}
				else
				{
					// HTTP 403 gets its own error id; every other unsuccessful code shares the
					// generic one.
					if (response.code() == 403)
						((AnalysisView)getModel()).onError(IdResourcesC.errorForbidden);
					else
						((AnalysisView)getModel()).onError(IdResourcesC.errorGeneric);
				}
			}

			@Override
			public void onFailure(Call request, Throwable t)
			{
				AppUtils.logRequestFailure(request, t);
				// Timeouts are told apart from all other transport failures.
				if (t instanceof SocketTimeoutException)
					((AnalysisView)getModel()).onError(IdResourcesC.errorTimeout);
				else
					((AnalysisView)getModel()).onError(IdResourcesC.errorConnection);
			}
		});
	}

	@Override
	public void refresh()
	{
		// The reset must come before the load so the request asks for page 1, and append false
		// makes the view replace its items.
		page = 1;
		loadAnalysis(false);
	}

	@Override
	public void loadMore()
	{
		// Requests the page left by the last successful response, which is already one past the
		// last page shown.
		loadAnalysis(true);
	}
}
