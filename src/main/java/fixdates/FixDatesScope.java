/*
 * Builds one Retrofit service for the dividends endpoint. Each load call reads the stored date
 * range, asks for one page of PAGE_SIZE items, and passes the parsed page or an error message id
 * to the FixDatesPresenter model. Retrofit runs the callbacks on a named executor, not the main
 * thread, so the presenter moves the results to the UI thread itself.
 */
package fixdates;

import java.util.ArrayList;

import app.api.DividendsApi;
import app.api.ParsedListCallback;
import app.core.AppConstants;
import app.core.HttpClients;
import app.model.ChoiceSource;
import app.model.FeedItem;
import app.model.ListResult;
import app.util.AppUtils;
import app.util.DateRanges;
import app.util.JsonParsers;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import ui.presenter.PresenterScope;

/** Loads a page of dividends in the range the fix-dates settings store; answers FixDatesPresenter. */
public class FixDatesScope extends PresenterScope {
    /**
     * With the scalars converter the body arrives as a raw string, which parse hands to the JSON
     * parser.
     */
    private final DividendsApi api = new Retrofit.Builder()
            .baseUrl("https://api.dividends.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:FixDatesList"))
            .client(HttpClients.createTimeoutBuilder().build())
            .build()
            .create(DividendsApi.class);

    public void load(int page) {
        // The range is rebuilt on every call, so a page asked for after a settings change already
        // uses the new dates.
        ChoiceSource range = DateRanges.buildDateRange("DIVIDENDS_DATE_INTERVAL", "DIVIDENDS_DATE_FROM", "DIVIDENDS_DATE_TO", false);
        // This PAGE_SIZE is the same one the presenter compares a page against: fewer items back
        // means the last page.
        api.getDividends(AppConstants.getRequestParam(), AppConstants.getOffValue(), "json", page, FixDatesPresenter.PAGE_SIZE,
                range.getDateFrom(), range.getDateTo()).enqueue(new ParsedListCallback<FeedItem>() {
            @Override
            protected ListResult<FeedItem> parse(String body) {
                return JsonParsers.parseDividends(body);
            }

            // The captured page goes back with the items, so the presenter replaces the list on
            // page 1 and appends on any later page.
            @Override
            protected void onItems(ArrayList<FeedItem> items) {
                ((FixDatesPresenter) getModel()).onLoaded(page, items);
            }

            @Override
            protected void onError(int resId) {
                ((FixDatesPresenter) getModel()).onError(resId);
            }
        });
    }
}
