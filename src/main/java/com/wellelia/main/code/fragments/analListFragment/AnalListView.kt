/*
 * Shows a paged list run by a presenter. With no presenter, onCreateView removes the fragment;
 * otherwise it builds the views, a TabSelector over four state views (0 list, 1 progress, 2 error,
 * 3 bottom layout) and the ItemAdapter, then starts the presenter. Presenter callbacks (showItems,
 * appendItems, showError, showPlaceholder) switch the state and stop the swipe spinner. setHasMore
 * and onListUpdated decide whether an EndlessScrollListener is attached to call loadMore.
 * Refreshes come from swipe, the retry and reload controls, onTransitionReady and onResume.
 * onDestroyView nulls every view reference, so each callback checks for null first.
 */
package com.wellelia.main.code.fragments.analListFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewAnalyticsRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import common.ColorIds
import app.core2.IdResources
import app.core2.IdResourcesB
import app.model.SignalListItem
import listing.ListContentView
import app.core.EndlessScrollListener
import app.core.PeakTracker
import app.list.ItemAdapter
import ui.presenter.BaseScreenFragment
import app.util.DeferredAction
import app.util.TabSelector
import app.signals.SignalListListener
import views.ListItemsView
import views.ListView

class AnalListView :
    BaseScreenFragment<ListItemsView>(),
    ListView, SignalListListener, SwipeRefreshLayout.OnRefreshListener, ListContentView {
    private var rootView: View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: LinearLayoutManager? = null
    private var statusText: TextView? = null
    private var stateLayout: TabSelector? = null

    /**
     * markVisible and onCreateView each set their own flag and then call invokeIfReady, so it is
     * reached whichever of the two happens last.
     */
    private val tracker = DeferredAction(this)
    /**
     * Stays 0 until setAnalType is called; onResume passes it to PeakTracker.updatePeak.
     */
    private var selectedIndex = 0

    override fun onReady() {
        // A null adapter gives null == 0, which is false, so a refresh is asked for only when an
        // adapter exists and is empty.
        if (adapter?.itemCount == 0) {
            presenter.refresh()
        }
    }

    override fun markVisible() {
        super.markVisible()
        tracker.setLoaded().invokeIfReady()
    }

    override fun onTransitionReady() {
        super.onTransitionReady()
        if (!isActivityAlive) return
        recyclerView?.let { rv ->
            val scrolled = rv.computeVerticalScrollOffset() > 0
            if (scrolled) {
                rv.scrollToPosition(0)
            } else {
                swipeRefresh
                    ?.takeIf { !it.isRefreshing }
                    ?.apply {
                        isRefreshing = true
                        presenter.refresh()
                    }
            }
        }
    }

    /**
     * Reset recyclerView
     */
    private fun resetRecycler() {
        // This also removes the pagination listener; onListUpdated attaches it again if more pages
        // remain.
        recyclerView?.clearOnScrollListeners()
    }

    /**
     * Initialize RecyclerView and its custom LayoutManager
     */
    private fun initRecycler(layoutInflater: LayoutInflater) {
        recyclerView = rootView?.findViewById(IdResources.recyclerView)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isVerticalScrollBarEnabled = false
        recyclerView?.itemAnimator = null
        recyclerView?.layoutAnimation = null
        recyclerView?.clipToPadding = false
        // Predictive item animations are turned off to match the null itemAnimator set above.
        layoutManager = object : LinearLayoutManager(activity) {
            @Suppress("UnnecessaryOverriding")
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        recyclerView?.layoutManager = layoutManager
        // The adapter is reused when still set as the view is rebuilt; onDestroyView clears it.
        if (adapter == null) {
            // The adapter gets recyclerView, this listener and subscriptions, which is why
            // onDestroyView detaches it before the views go away.
            adapter = ItemAdapter(layoutInflater, recyclerView, this, subscriptions)
        }
        // Runs before the adapter is attached; it returns early if the activity is gone or
        // recyclerView is null.
        onItemCountChanged()
        recyclerView?.adapter = adapter
    }

    /**
     * Find and initialize the views
     */
    private fun initViews() {
        swipeRefresh = rootView?.findViewById(IdResources.swipeRefresh)
        if (MainApp.isNightMode) {
            swipeRefresh?.let {
                // This return leaves initViews itself, not just the let block, so none of the
                // setup below runs when there is no context.
                val c = context ?: return
                it.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(c, ColorIds.refreshBackgroundNight)
                )
            }
        }
        swipeRefresh?.setColorSchemeResources(
            ColorIds.refreshColor1,
            ColorIds.refreshColor2,
            ColorIds.refreshColor3,
            ColorIds.refreshColor4
        )
        swipeRefresh?.setOnRefreshListener(this)
        val progressState = rootView?.findViewById<LinearLayout>(IdResources.progressLayout)
        val errorState = rootView?.findViewById<LinearLayout>(IdResources.errorLayout)
        val upsellView = rootView?.findViewById<FrameLayout>(IdResources.bottomLayout)
        // Both the reload area and the retry button first show the progress state (1), then
        // refresh.
        rootView?.findViewById<LinearLayout>(IdResources.reloadArea)?.setOnClickListener {
            stateLayout?.select(1)
            presenter.refresh()
        }
        statusText = rootView?.findViewById(IdResources.statusText)
        rootView?.findViewById<Button>(IdResources.retryButton)?.setOnClickListener {
            stateLayout?.select(1)
            presenter.refresh()
        }
        // The ids used by select(): 0 list, 1 progress, 2 error, 3 bottom layout.
        stateLayout = TabSelector().also {
            it.addTab(0, swipeRefresh)
            it.addTab(1, progressState)
            it.addTab(2, errorState)
            it.addTab(3, upsellView)
        }
    }

    /**
     * Attach EndlessScrollListener
     */
    private fun addPaginationListener() {
        recyclerView?.let { rv ->
            rv.clearOnScrollListeners()
            rv.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(current_page: Int) {
                    presenter.loadMore()
                }
            })
        }
    }

    /******************************** Lifecycle  */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no presenter the fragment removes itself and returns no view, so nothing else in
        // this method runs.
        if (!hasPresenter()) {
            removeSelf()
            return null
        }
        rootView = inflater.inflate(IdResourcesB.analListLayout, container, false)
        initViews()
        initRecycler(inflater)
        presenter.start()
        // A freshly built adapter is empty, so the first creation shows the progress state until
        // showItems switches it to 0.
        if (adapter?.itemCount == 0) {
            stateLayout?.select(1)
        }
        tracker.setResumed().invokeIfReady()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView has usually cleared this already; it is cleared again here.
        stateLayout = null
    }

    /**
     * ItemAdapter was built with recyclerView, so adapter, views and listener are all dropped
     * before super.onDestroyView().
     */
    override fun onDestroyView() {
        // Listener, adapter and layout manager are detached while recyclerView is still
        // referenced; only then are the fields nulled.
        recyclerView?.clearOnScrollListeners()
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        swipeRefresh?.setOnRefreshListener(null)
        adapter = null
        rootView = null
        layoutManager = null
        swipeRefresh = null
        recyclerView = null
        statusText = null
        stateLayout = null
        super.onDestroyView()
    }

    /******************************** Implementation  */

    /**
     * Listener which invokes when a view is clicked
     *
     * @param analyticsId The analyticsId of the selected item
     */
    override fun openAnalytics(analyticsId: String) {
        if (isActivityAlive) {
            val intent = Intent(activity, ViewAnalyticsRouterActivity::class.java)
            intent.putExtra("externalId", analyticsId)
            startActivity(intent)
        }
    }

    /**
     * Reloads the list from the first page
     */
    override fun onRefresh() {
        presenter.refresh()
    }

    /**
     * Called after fetching the list of items successfully
     *
     * @param items of the list to show
     */
    override fun showItems(items: ArrayList<*>) {
        // Stops the pull-to-refresh spinner from onRefresh or onTransitionReady once data arrives.
        if (swipeRefresh?.isRefreshing == true) {
            swipeRefresh!!.isRefreshing = false
        }
        resetRecycler()
        adapter?.let { original ->
            (original as? ItemAdapter)?.setItems(items as ArrayList<SignalListItem>)
            stateLayout?.select(0)
        }
    }

    /**
     * Called after fetching next - page of the list of items successfully
     *
     * @param items of the list to add
     */
    override fun appendItems(items: ArrayList<*>) {
        // Removes the pagination listener so it is not triggered again while the new page is
        // added; onListUpdated decides whether to attach it again.
        resetRecycler()
        (adapter as? ItemAdapter)?.addItems(items as ArrayList<SignalListItem>)
        stateLayout?.select(0)
    }

    /**
     * Called when load list is error
     *
     * @param messageId to show
     */
    override fun showError(messageId: Int) {
        if (swipeRefresh?.isRefreshing == true) {
            swipeRefresh?.isRefreshing = false
        }
        // If statusText is already null (view destroyed), it returns before switching to the error
        // state.
        val tv = statusText ?: return
        tv.setText(messageId)
        stateLayout?.select(2)
    }

    /**
     * Shows the state view at index 3
     */
    override fun showPlaceholder() {
        if (swipeRefresh?.isRefreshing == true) {
            swipeRefresh?.isRefreshing = false
        }
        // Index 3 is the bottom layout bound to IdResources.bottomLayout.
        stateLayout?.select(3)
    }

    /**
     * Sets the availability of more pages
     *
     * @param hasMore is true if more pages are available
     */
    override fun setHasMore(hasMore: Boolean) {
        (adapter as? ItemAdapter)?.setEndReached(!hasMore)
    }

    /**
     * Sets the pagination listen on the list view
     */
    override fun onListUpdated() {
        if (!isActivityAlive) return
        adapter?.let {
            // Once the end is reached no listener is added. The one removed by showItems or
            // appendItems stays gone, so loadMore is not called again.
            if ((adapter as ItemAdapter).isEndReached) {
                return
            }
            addPaginationListener()
        }
    }

    /**
     * Invalidates the item decorations when the list already has some
     */
    override fun onItemCountChanged() {
        if (!isActivityAlive) return
        val rv = recyclerView ?: return
        // Existing decorations are invalidated so they are laid out again for the new count; with
        // none, nothing is done.
        if (rv.itemDecorationCount > 0) {
            rv.invalidateItemDecorations()
            return
        }
        activity
    }

    /**
     * Stores the index that is checked against the peak tracker on resume
     *
     * @param dataIndex
     */
    fun setAnalType(dataIndex: Int) {
        // Read in onResume and passed to PeakTracker.updatePeak.
        selectedIndex = dataIndex
    }

    override fun onResume() {
        super.onResume()
        if (isActivityAlive) {
            val tabs = stateLayout
                ?: return
            // Returns early once stateLayout or recyclerView has been cleared (onDestroy, onDestroyView).
            val rv = recyclerView ?: return

            // updatePeak always runs first. Only if it returns true and the progress state (1) is
            // not already showing does the screen switch to progress, refresh and scroll to the
            // top. If progress is already showing, no second refresh is started.
            val shouldLoadProjects =
                PeakTracker.getInstance().updatePeak(selectedIndex) && tabs.selectedId != 1
            if (shouldLoadProjects) {
                tabs.select(1)

                presenter.refresh()
                if (rv.computeVerticalScrollOffset() > 0) {
                    rv.scrollToPosition(0)
                }
            }
        }
    }
}
