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

import Ob.L_2;
import Ob.M_2;
import Ob.d_2;
import Ob.f_2;

import Qb.k_2;

import ui.presenter.PresenterScope;

import java.net.SocketTimeoutException;

import model.AnalysisResult;
import model.ChoiceSource;

public class AnalysisPresenter extends PresenterScope implements ListHostView
{
	private final int PAGE_SIZE = 20;
	private int page = 1;

	private String type = "";

	private final AnalysisApi api;

	public AnalysisPresenter()
	{
		// The executor name is built while type is still "", so every instance gets the same name.
		api = (AnalysisApi) new M_2.b_2()
				.b("https://api.example")
				.a(k_2.f())
				.f(AppUtils.newNamedExecutor("Requester:AnalList" + type))
				.g(HttpClients.createTimeoutBuilder().b())
				.d()
				.b(AnalysisApi.class);
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Pulls the date range, order and pair filter from prefs keyed by type, then requests page
	 * number "page". With append false the list is replaced; with true the results are added to
	 * it.
	 */
	private void loadAnalysis(final boolean append)
	{
		String lang = LanguageProvider.getLanguage();
		ChoiceSource dateRange = null;
		String order = null;
		String pair = null;

		// Any type other than "technical" or "fundamental", including the initial "", uses the
		// ALL_ prefs keys.
		switch (type)
		{
			case "technical":
				dateRange = DateRanges.getDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
				order = Prefs.getString2("TECH_ANAL_ORDER", "created_at");
				pair = Prefs.getString2("TECH_ANAL_PAIR_LIKE", "");
				break;
			case "fundamental":
				dateRange = DateRanges.getDateRange("FUND_ANAL_DATE_INTERVAL", "FUND_ANAL_DATE_FROM", "FUND_ANAL_DATE_TO");
				order = Prefs.getString2("FUND_ANAL_ORDER", "created_at");
				pair = Prefs.getString2("FUND_ANAL_PAIR_LIKE", "");
				// Fundamental requests never send "tr"; that language is sent as "en" instead.
				if (lang.equals("tr")) lang = "en";
				break;
			default:
				dateRange = DateRanges.getDateRange("ALL_ANAL_DATE_INTERVAL", "ALL_ANAL_DATE_FROM", "ALL_ANAL_DATE_TO");
				order = Prefs.getString2("ALL_ANAL_ORDER", "created_at");
				pair = Prefs.getString2("ALL_ANAL_PAIR_LIKE", "");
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
				dateRange.getFrom(),
				dateRange.getTo(),
				"created_at,id,title,pair_,type,type_,direction",
				TimezoneHelper.getTimezone(),
				"json"
		)
		.E(new f_2()
		{
			@Override
			public void a(d_2 request, L_2 response)
			{
				AppUtils.logRequestSuccess(request, response);
				if (response.e())
				{
					final AnalysisResult result = JsonParsers.parseAnalyses((String)response.a(), page);

					// An empty first load shows the empty state. An empty appended page goes
					// through onItems with last set to true.
					if (result.getStatus() == 1 && result.items.size() == 0 && !append)
					{
						((AnalysisView)getModel()).onEmpty();
					}
					else if (result.getStatus() == 1)
					{
						((AnalysisView)getModel()).onItems(result.items, append, result.items.size() == 0);
						// The page advances only after a status-1 parse, so a failed loadMore asks
						// for the same page again.
						page++;
					}
					else if (result.getStatus() == 2 || result.getStatus() == 0)
					{
						((AnalysisView)getModel()).onError(IdResourcesC.errorGeneric);
					}
				}
				else
				{
					if (response.b() == 403)
						((AnalysisView)getModel()).onError(IdResourcesC.errorForbidden);
					else
						((AnalysisView)getModel()).onError(IdResourcesC.errorGeneric);
				}
			}

			@Override
			public void b(d_2 request, Throwable t)
			{
				AppUtils.logRequestFailure(request, t);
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
		// The page must be reset before loading, or a refresh would fetch a later page and replace
		// the list with it.
		page = 1;
		loadAnalysis(false);
	}

	@Override
	public void loadMore()
	{
		loadAnalysis(true);
	}
}
