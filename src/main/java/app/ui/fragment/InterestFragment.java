/*
 * Screen showing one CountryItem: bank name, rate, flag image, localized country name, a
 * reformatted date and a list of history entries, switching between a data panel and an error
 * panel. onCreateView inflates the layout, binds views, sets up the list, then asks the
 * ItemPresenter to load, which calls back showItem or showError. A TabSelector keyed 0 for data
 * and 2 for error picks the visible panel, and the retry button asks the presenter to push the
 * item again. onResume logs a screen view to the analytics sink.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.events.AnalyticsSink;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;

import app.list.TextListAdapter;

import app.model.CountryItem;

import app.ui.contract.ItemPresenter;
import app.ui.contract.ItemView;

import app.util.AppUtils;
import app.util.ListDividerDecoration;
import app.util.Logger;
import app.util.TabSelector;

import java.util.Locale;

public class InterestFragment extends HiltBaseFragment implements ItemView {

	/**
	 * Package-private so AnalyticsBinder can assign it; if it is still null, onResume's catch logs
	 * the resulting exception.
	 */
	AnalyticsSink analytics;


    private View rootView;

    private TextView dateView;
    private TextView countryView;
    private TextView nameView;
    private TextView descriptionView;

    private TextView errorView;
    private TextView emptyView;
    private ImageView imageView;

    private TextListAdapter adapter;
    private TabSelector stateManager;

    /**
     * The adapter is created only when null, so it outlives view recreation and keeps its items,
     * while a new list view always receives it.
     */
    private void setupRecyclerView(LayoutInflater inflater) {
        StrongRecyclerView view = rootView.findViewById(IdResources.interest_list);
        view.setHasFixedSize(true);
        view.setVerticalScrollBarEnabled(false);
        // With no item animator and predictive animations off, list changes apply without
        // animation.
        view.setItemAnimator(null);
        view.setLayoutAnimation(null);
        view.setClipToPadding(false);
        view.setNestedScrollingEnabled(true);
        // Adds 8 dp spacing at the top and bottom edges of items.
        final ListDividerDecoration decoration = new ListDividerDecoration(
                null,
                new int[]{AppUtils.dpToPx(8), AppUtils.dpToPx(8)},
                new ListDividerDecoration.Edge[]{ListDividerDecoration.Edge.TOP, ListDividerDecoration.Edge.BOTTOM}
        );
        view.addItemDecoration(decoration);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };


        view.setLayoutManager(manager);

        if (adapter == null) {
            adapter = new TextListAdapter(inflater, view, getSubscriptions());
        }

        view.setAdapter(adapter);
    }


    private void bindViews() {

        NestedScrollView dataPanel = rootView.findViewById(IdResources.data_panel);
        dateView = rootView.findViewById(IdResources.date_text);
        imageView = rootView.findViewById(IdResources.flag_image);
        countryView = rootView.findViewById(IdResources.country_text);
        nameView = rootView.findViewById(IdResources.name_text);

        descriptionView = rootView.findViewById(IdResources.description_text);
        emptyView = rootView.findViewById(IdResources.empty_text);

        LinearLayout errorPanel = rootView.findViewById(IdResources.error_panel);
        errorView = rootView.findViewById(IdResources.error_text);
        Button retryView = rootView.findViewById(IdResources.retry_button);
        retryView.setOnClickListener(this::onRetryClicked);

        // A new selector is built each time views are bound; key 0 shows the data panel and 2 the
        // error panel.
        stateManager = new TabSelector();
        stateManager.addTab(0, dataPanel);
        stateManager.addTab(2, errorPanel);
    }

    private void onRetryClicked(View view) {
        ((ItemPresenter) getPresenter()).updateView();
    }


    @Override
    public void showError(int errMsgRes) {
        // Sets the message resource first, then switches to the error panel.
        errorView.setText(errMsgRes);
        stateManager.select(2);
    }


    @Override
    public void showItem(CountryItem item) {
        // Any exception while filling the views replaces the content with the load_error message
        // on the error panel.
        try {
            nameView.setText(item.getBank());
            descriptionView.setText(item.getRate());

            AppUtils.setFlagImage(item.getCountryCode(), imageView);

            // Its own try, so a failure building the country name leaves the rest of the item
            // shown.
            try {
                if (countryView != null) {
                    // A Locale with an empty language and the item's country code gives the
                    // country's display name in the default locale.
                    countryView.setText(new Locale("", item.getCountryCode()).getDisplayCountry().trim());
                }
            } catch (Exception ignored) {
            }

            // Parses the date with pattern yyyy-MM-dd and rewrites it as d MMM yyyy.
            final String dateStr = AppUtils.reformatDate("yyyy-MM-dd", "d MMM yyyy", item.getModificationDate());
            dateView.setText(dateStr);

            // Non-empty history fills the adapter and hides the empty label; null or empty history
            // clears the adapter and shows it, changing visibility only when it differs.
            if (item.history != null
                    && item.history.size() != 0) {
                if (emptyView.getVisibility() != View.GONE) {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setItems(item.history);
            } else {
                if (emptyView.getVisibility() != View.VISIBLE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.clear();
            }
            // The data panel is selected only after every field is filled.
            stateManager.select(0);

        } catch (Exception e) {
            errorView.setText(IdResourcesC.load_error);
            stateManager.select(2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(IdResourcesB.fragment_interest, container, false);
        setHasOptionsMenu(true);
        // Views and the adapter are set up before the presenter loads, so showItem or showError
        // finds them ready.
        bindViews();
        setupRecyclerView(inflater);

        ((ItemPresenter) getPresenter()).load();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A failed analytics call is logged and does not stop the screen from resuming.
        try {
            analytics.logScreen("/analytics/interest/view_event/");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


}
