/*
 * Lists servers in a swipe-to-refresh RecyclerView and returns the picked name to the hosting
 * activity as its result. The presenter drives it through the ServerListView methods, while a
 * TabSelector switches among four pages: list, in-flight request (index 1), error message, and the
 * page chosen for an empty result. When the view is created, it asks for a fetch only if the
 * adapter holds no items. onDestroyView clears the selector, which turns later state updates into
 * no-ops.
 */
package app.serverlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.views.StrongRecyclerView;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.core2.Color2;
import app.core2.DrawableIds;

import app.list.ServerListAdapter;

import app.settings.base.BaseSettingsActivity;

import java.util.List;

import ui.presenter.BaseScreenFragment;

import app.contract.ServerListContract;
import app.contract.ServerListView;

import app.callbacks.ServerChangeListener;

import app.util.ListDividerDecoration;
import app.util.Prefs;
import app.util.TabSelector;

import app.model.ServerEntry;

/**
 * Shows the server list and returns the picked server to the calling activity.
 */
public class ServerListFragment extends BaseScreenFragment<ServerListContract>
        implements ServerListView, SwipeRefreshLayout.OnRefreshListener, ServerChangeListener {

    /**
     * Created once and kept across view recreation, so a restored view reuses servers that were
     * already loaded.
     */
    private ServerListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private TabSelector stateSwitcher;
    private StrongRecyclerView recyclerView;
    private View rootView;
    private TextView emptyText;
    /**
     * Supplied through setSavedArguments; only the auto_pick_single_server flag is read, in
     * showServers.
     */
    private Bundle savedArguments;


    private void setupRecyclerView(LayoutInflater inflater) {
        recyclerView = rootView.findViewById(IdResources.server_list);

        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);
        addDividers();

        // The layout manager reports that it cannot scroll vertically, so the RecyclerView itself
        // never scrolls the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built only on first setup with the first RecyclerView instance, and is
        // then reattached to each new RecyclerView.
        if (adapter == null) {
            adapter = new ServerListAdapter(inflater, recyclerView, this, getSubscriptions());
        }
        recyclerView.setAdapter(adapter);
    }

    private void setupViews() {
        swipeRefresh = rootView.findViewById(IdResources.swipe_refresh);
        if (MainApp.Companion.isNightMode()) {
            Context context = getContext();
            swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, Color2.refresh_background));
        }
        swipeRefresh.setColorSchemeResources(Color2.refresh_color_first, Color2.refresh_color_second,
                Color2.refresh_color_third, Color2.refresh_color_fourth);
        swipeRefresh.setOnRefreshListener(this);

        LinearLayout viewError = rootView.findViewById(IdResources.loading_layout);
        LinearLayout viewEmpty = rootView.findViewById(IdResources.message_layout);
        FrameLayout viewProgress = rootView.findViewById(IdResources.empty_layout);

        LinearLayout buttonReload = rootView.findViewById(IdResources.empty_reload);
        // The reload button and the message-page action both switch to page 1 and ask the
        // presenter to fetch again.
        buttonReload.setOnClickListener(this::onRetryClick);
        emptyText = rootView.findViewById(IdResources.message_text);
        Button emptyAction = rootView.findViewById(IdResources.message_retry);
        emptyAction.setOnClickListener(this::onEmptyActionClick);

        // Pages: 0 list, 1 loading, 2 message, 3 empty
        stateSwitcher = new TabSelector();
        stateSwitcher.addTab(0, swipeRefresh);
        stateSwitcher.addTab(1, viewError);
        stateSwitcher.addTab(2, viewEmpty);
        stateSwitcher.addTab(3, viewProgress);
    }

    private void onRetryClick(View view) {
        stateSwitcher.select(1);
        getPresenter().retry();
    }

    private void onEmptyActionClick(View view) {
        stateSwitcher.select(1);
        getPresenter().retry();
    }

    @Override
    public void onServerPicked(String serverName) {
        if (isActivityAlive()) {
            // The result is returned only when this fragment is the sole back-stack entry; deeper
            // in the stack the pick is ignored here.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 1) {
                Intent data = new Intent();
                data.putExtra("picked_server", serverName);

                // The caller receives RESULT_OK with the name under the picked_server extra, and
                // then the activity closes.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onItemCountChanged() {
        addDividers();
    }

    @Override
    public void onListUpdated() {
        showContent();
    }

    @Override
    public void showError(int message) {
        // The refresh spinner is stopped before the selector check, so a pull-to-refresh ends even
        // after the pages are gone.
        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
        // A null selector means the views were never set up or were destroyed, so the message is
        // dropped.
        if (stateSwitcher == null) {
            return;
        }
        emptyText.setText(message);
        stateSwitcher.select(2);
    }

    @Override
    public void showLoading() {
        if (stateSwitcher == null) {
            return;
        }
        // Reached through the presenter's showEmptyState, so an empty server list selects page 3.
        stateSwitcher.select(3);
    }

    @Override
    public void showContent() {
        if (isActivityAlive() && swipeRefresh != null && stateSwitcher != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            stateSwitcher.select(0);
        }
    }

    @Override
    public void addDividers() {
        if (isActivityAlive() && recyclerView != null) {
            // Only one divider decoration is ever added; later item-count changes just redraw it.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.invalidateItemDecorations();
                return;
            }
            Drawable divider = ContextCompat.getDrawable(getActivity(), DrawableIds.list_divider);
            ListDividerDecoration itemDecoration = new ListDividerDecoration(divider);
            // The decoration is told not to draw for the first, second-last and last positions.
            itemDecoration.setDrawLast(false);
            itemDecoration.setDrawSecondLast(false);
            itemDecoration.setDrawFirst(false);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void setSavedArguments(Bundle savedArguments) {
        this.savedArguments = savedArguments;
    }

    @Override
    public void showServers(List servers) {
        // Auto-pick needs all of these: exactly one server, the auto_pick_single_server argument
        // present and true, a live activity, and this fragment alone on the back stack. With two
        // servers, or the flag false, the list is loaded instead.
        if (servers.size() == 1 &&
                savedArguments != null &&
                savedArguments.containsKey("auto_pick_single_server") && savedArguments.getBoolean("auto_pick_single_server") &&
                isActivityAlive() && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // The single server's name is saved to preferences before it is returned, so it
            // persists even though the list is never shown.
            Prefs.putString("METATRADER_SERVER", ((ServerEntry) servers.get(0)).getName());
            onServerPicked(((ServerEntry) servers.get(0)).getName());
        } else {
            if (adapter != null) {
                adapter.loadServers(servers);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(IdResourcesB.fragment_server_list, container, false);
        setHasOptionsMenu(true);

        // Without a presenter no views are wired up; a fragment with entries below it on the stack
        // pops the back stack, and the bare layout is returned with the selector left null.
        if (getPresenter() == null) {
            if (isActivityAlive() && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            return rootView;
        }

        setupViews();
        setupRecyclerView(inflater);
        getPresenter().onLoad();

        // Requery for data when view is created
        if (adapter != null && adapter.getItemCount() == 0) {
            // An empty adapter means nothing is cached, so page 1 is shown and a fetch starts; a
            // reused adapter that has items skips this.
            stateSwitcher.select(1);
            getPresenter().retry();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the selector makes later presenter callbacks do nothing in showLoading and
        // showContent, and skips showError's page switch.
        stateSwitcher = null;
    }

    @Override
    public void onRefresh() {
        // The pull gesture only starts a new fetch; showError or showContent stops the spinner
        // when results arrive.
        getPresenter().retry();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isActivityAlive() && getActivity() instanceof BaseSettingsActivity) {
            if (((BaseSettingsActivity) getActivity()).getSupportActionBar() != null) {
                ((BaseSettingsActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(IdResourcesC.server_list_title));
            }
        }
    }
}
