/*
 * Shows the details of one calendar event and switches among three panes: the refreshable content,
 * a loading layout and an error layout. onCreateView inflates the layout, binds the views, sets up
 * a non-scrolling list of item rows and asks the presenter to refresh. The presenter then calls
 * back into showLoading, showEventData or showErrorMessage. Pull-to-refresh and the retry button
 * both ask the presenter to fetch again, and each resume is logged to the injected analytics sink.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.views.StrongRecyclerView;

import app.res.ColorIds;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.res.LayoutIds;
import app.res.StringIds;

import app.list.RowAdapter;

import app.util.AppUtils;
import app.util.ListDividerDecoration;
import app.util.Logger;
import app.util.TabSelector;

import app.calendar.contract.EventDetailPresenter;
import app.calendar.contract.EventDetailView;

import app.events.AnalyticsSink;

import app.model.EconomicEventDetail;

public class CalendarEventDetailFragment extends BaseHiltFragment
        implements EventDetailView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so that CalendarEventFragmentInjector can assign it. onResume catches and
     * logs any exception from using it.
     */
    AnalyticsSink analytics;

    private View rootView;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Built in bindViews and null before onCreateView runs, which is why showLoading checks it.
     */
    private TabSelector viewSwitcher;

    private TextView errorText;

    private TextView titleText;
    private TextView subtitleText;
    private TextView descriptionText;
    private ImageView iconImage;
    private TextView organizerText;
    private TextView dateText;
    private TextView locationText;
    private ImageView statusIcon;
    private TextView statusText;

    /**
     * Kept across view recreation: setupRecyclerView creates it only when null and attaches the
     * same instance to each new list.
     */
    private RowAdapter eventItemAdapter;
    private TextView notesText;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_event_detail, container, false);
        setHasOptionsMenu(true);
        // Views and the list adapter must be ready before the refresh call, because the presenter
        // may call showLoading synchronously or post cached data right away.
        bindViews();
        setupRecyclerView(inflater);
        ((EventDetailPresenter) getPresenter()).refresh();
        return rootView;
    }

    private void setupRecyclerView(LayoutInflater inflater) {
        StrongRecyclerView eventItemList = rootView.findViewById(IdResources.event_item_list);
        eventItemList.setHasFixedSize(true);
        eventItemList.setVerticalScrollBarEnabled(false);
        // Without an item animator or layout animation, row changes appear immediately.
        eventItemList.setItemAnimator(null);
        eventItemList.setLayoutAnimation(null);
        eventItemList.setClipToPadding(false);
        eventItemList.setNestedScrollingEnabled(true);
        // The decoration gets no drawable (null), two 8 dp values converted to pixels, and the TOP
        // and BOTTOM edges.
        eventItemList.addItemDecoration(
                new ListDividerDecoration(
                        null,
                        new int[] { AppUtils.dpToPx(8), AppUtils.dpToPx(8) },
                        new ListDividerDecoration.Edge[] {
                                ListDividerDecoration.Edge.TOP,
                                ListDividerDecoration.Edge.BOTTOM
                        }
                )
        );

        // The list never scrolls vertically on its own.
        eventItemList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        if (eventItemAdapter == null) {
            // The adapter is given the fragment's subscriptions from getSubscriptions along with
            // the inflater and list.
            eventItemAdapter = new RowAdapter(inflater, eventItemList, getSubscriptions());
        }
        eventItemList.setAdapter(eventItemAdapter);
    }

    private void bindViews() {
        swipeRefresh = rootView.findViewById(IdResources.swipe_refresh);
        // Night mode changes only the spinner background; the four spinner colors below are set in
        // both modes.
        if (MainApp.Companion.isNightMode()) {
            swipeRefresh.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(requireContext(), ColorIds.refresh_background)
            );
        }
        swipeRefresh.setColorSchemeResources(ColorIds.refresh_color_first, ColorIds.refresh_color_second, ColorIds.refresh_color_third, ColorIds.refresh_color_fourth);
        swipeRefresh.setOnRefreshListener(this);

        LinearLayout loadingLayout = rootView.findViewById(IdResources.loading_layout);

        LinearLayout errorLayout = rootView.findViewById(IdResources.error_layout);
        errorText = rootView.findViewById(IdResources.error_text);
        ((Button) rootView.findViewById(IdResources.retry_button)).setOnClickListener(this::onRetryClicked);

        titleText       = rootView.findViewById(IdResources.title_text);
        subtitleText    = rootView.findViewById(IdResources.subtitle_text);
        iconImage       = rootView.findViewById(IdResources.icon_image);

        descriptionText = rootView.findViewById(IdResources.description_text);

        dateText        = rootView.findViewById(IdResources.date_text);
        statusIcon      = rootView.findViewById(IdResources.status_icon);
        statusText      = rootView.findViewById(IdResources.status_text);
        locationText     = rootView.findViewById(IdResources.location_text);
        organizerText       = rootView.findViewById(IdResources.organizer_text);

        notesText       = rootView.findViewById(IdResources.notes_text);

        emptyText       = rootView.findViewById(IdResources.empty_text);

        // These indices are the ones select uses elsewhere: 0 is the swipe-refresh content, 1 is
        // loading, 2 is the error pane.
        viewSwitcher = new TabSelector();
        viewSwitcher.addTab(0, swipeRefresh);
        viewSwitcher.addTab(1, loadingLayout);
        viewSwitcher.addTab(2, errorLayout);
    }

    private void onRetryClicked(View v) {
        // Shows the loading pane first, then fetches. The result replaces that pane through
        // showEventData or showErrorMessage.
        viewSwitcher.select(1);
        ((EventDetailPresenter) getPresenter()).fetchEvent();
    }

    @Override
    public void showLoading() {
        // The call is ignored when the fragment is not added or the views are not bound yet.
        if (isAdded()) {
            TabSelector switcher = viewSwitcher;
            if (switcher != null) {
                switcher.select(1);
            }
        }
    }

    @Override
    public void showErrorMessage(int messageRes) {
        // Stops the spinner if a pull-to-refresh started this load, then shows the error pane with
        // the given string resource.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        errorText.setText(messageRes);
        viewSwitcher.select(2);
    }

    @Override
    public void showEventData(EconomicEventDetail data) {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        // Any exception while filling the views switches to the error pane with load_error. For
        // example, a null country name fails at trim.
        try {
            titleText.setText(AppUtils.fromHtml(data.getEvent()));

            // A country name made only of spaces counts as empty and hides the subtitle.
            // Visibility is changed only when it differs from the wanted value.
            if (!data.getCountryName().trim().equals("")) {
                subtitleText.setText(AppUtils.fromHtml(data.getCountryName()));
                if (subtitleText.getVisibility() != View.VISIBLE) {
                    subtitleText.setVisibility(View.VISIBLE);
                }
            } else {
                if (subtitleText.getVisibility() != View.GONE) {
                    subtitleText.setVisibility(View.GONE);
                }
            }

            AppUtils.setFlagImage(data.getCountryCode(), iconImage);

            if (descriptionText != null) {
                descriptionText.setText(data.getDescription());
            }

            // Reparses the time from the yyyy-MM-dd HH:mm:ss pattern to HH:mm; for example, a time
            // part of 14:30:00 shows as 14:30.
            dateText.setText(
                    AppUtils.reformatDate(
                            "yyyy-MM-dd HH:mm:ss", "HH:mm", data.getTime()
                    )
            );

            // Priority arrives as a string. "1", "2" and "3" set low, medium or high text and
            // icon; any other value leaves the previous text and icon as they were.
            switch (data.getPriority()) {
                case "1":
                    statusText.setText(StringIds.priority_low);
                    if (statusIcon != null) {
                        statusIcon.setImageResource(DrawableIds.ic_priority_low);
                    }
                    break;
                case "2":
                    statusText.setText(StringIds.priority_medium);
                    if (statusIcon != null) {
                        statusIcon.setImageResource(DrawableIds.ic_priority_medium);
                    }
                    break;
                case "3":
                    statusText.setText(StringIds.priority_high);
                    if (statusIcon != null) {
                        statusIcon.setImageResource(DrawableIds.ic_priority_high);
                    }
                    break;
                default:
                    break;
            }

            // An empty actual, forecast or previous value shows as a dash. These three values fill
            // the location, organizer and notes views respectively.
            locationText.setText(
                    data.getActual().equals("") ? "-" : data.getActual()
            );

            organizerText.setText(
                    data.getForecast().equals("") ? "-" : data.getForecast()
            );

            // Set notes
            notesText.setText(
                    data.getPrevious().equals("") ? "-" : data.getPrevious()
            );

            // Set attendees
            if (data.events == null || data.events.size() == 0) {
                // Null or empty events clear the rows and show the empty text; otherwise the rows
                // are submitted and the empty text is hidden.
                if (emptyText.getVisibility() != View.VISIBLE) {
                    emptyText.setVisibility(View.VISIBLE);
                }
                eventItemAdapter.clearRows();
            } else {
                if (emptyText.getVisibility() != View.GONE) {
                    emptyText.setVisibility(View.GONE);
                }
                eventItemAdapter.submitRows(data.events);
            }

            // The content pane is selected only after every field is set, so a failure partway
            // ends on the error pane instead.
            viewSwitcher.select(0);
        } catch (Exception ignored) {
            errorText.setText(StringIds.load_error);
            viewSwitcher.select(2);
        }
    }

    /**
     * Pull-to-refresh fetches directly and skips the cached data that refresh would show. The
     * spinner stops when either callback arrives.
     */
    @Override
    public void onRefresh() {
        ((EventDetailPresenter) getPresenter()).fetchEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics failures, including a sink that was never injected, are logged and do not
        // interrupt onResume.
        try {
            analytics.logScreen("/analytics/calendar/view_event/");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
