/*
 * Shows a market list inside a fragment that switches between four panels through a TabSelector: 0
 * for content, 1 for loading, 2 for error and 3 for empty. onCreateView inflates the layout and
 * runs initViews to wire the refresh control and panels. It then runs initRecycler to build the
 * RecyclerView and adapter, and starts the presenter only after that, so presenter callbacks find
 * the views in place. Results come back through showItems, showError and showEmpty, which each
 * stop the refresh spinner and select a panel. Swipes, reload taps, onTransitionReady and a
 * PeakTracker check in onResume can each call presenter.load(). onDestroyView nulls every view
 * reference and the adapter, so the next onCreateView builds them again.
 */
package com.wellelia.main.code.fragments.marketListFragment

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import listing.ListContentView
import com.wellelia.main.MainApp
import com.wellelia.main.code.views.StrongRecyclerView
import app.core.PeakTracker
import app.list.WeightedListAdapter
import app.weights.DataChangeNotifier
import market.MarketListContract
import market.MarketPresenter
import app.core2.Color2
import app.core2.IdResources
import app.core2.IdResourcesB
import ui.presenter.BaseScreenFragment
import app.util.AppUtils
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector

class MarketListView : BaseScreenFragment<MarketPresenter>(), MarketListContract,
    DataChangeNotifier, SwipeRefreshLayout.OnRefreshListener,
    ListContentView {
    companion object

    // ------------------------------------------------------
    // Members
    // ------------------------------------------------------

    private var rootView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var emptyView: TextView? = null

    /**
     * Kept only while the view exists: onDestroyView sets it to null, so each new view gets an
     * adapter bound to its own RecyclerView.
     */
    private var adapter: WeightedListAdapter? = null
    private var stateManager: TabSelector? = null

    /**
     * onCreateView calls setResumed and markVisible calls setLoaded, and invokeIfReady follows
     * each one, so the two calls may arrive in either order; clearResumed in onDestroyView resets
     * the resumed mark for the next view.
     */
    private val lifecycleHelper = DeferredAction(this)

    // ------------------------------------------------------
    // Initializer
    // ------------------------------------------------------

    private fun initRecycler(inflater: LayoutInflater?) {
        // rootView must already be inflated, so this runs after the inflate call in onCreateView.
        recyclerView = rootView?.findViewById(IdResources.recyclerView)
        recyclerView?.apply {
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            // Disable item and layout animations
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }

        // Adds the first divider decoration as soon as the recycler is found; onCountChanged
        // returns early when the lookup gave null.
        onCountChanged()

        // Predictive animations are switched off to match the null itemAnimator above.
        val linearLayoutManager = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations() = false
        }

        recyclerView?.layoutManager = linearLayoutManager
        if (adapter == null) {
            adapter = WeightedListAdapter(
                inflater,
                recyclerView,
                this@MarketListView,
                subscriptions
            )
        }
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        refreshLayout = rootView?.findViewById(IdResources.swipeRefresh)

        // The spinner background is recolored only in night mode, and only when the fragment still
        // has a context.
        if (MainApp.isNightMode) {
            val ctx = context
            if (ctx != null) {
                val spinnerColor = ContextCompat.getColor(ctx, Color2.refreshBackground)
                refreshLayout?.setProgressBackgroundColorSchemeColor(spinnerColor)
            }
        }

        refreshLayout?.setColorSchemeResources(
            Color2.refreshColor1,
            Color2.refreshColor2,
            Color2.refreshColor3,
            Color2.refreshColor4
        )

        // Paired with setOnRefreshListener(null) in onDestroyView.
        refreshLayout?.setOnRefreshListener(this)

        val loadingViewPlaceholder = rootView?.findViewById<LinearLayout>(IdResources.loadingLayout)
        val errorLayout = rootView?.findViewById<LinearLayout>(IdResources.errorLayout)

        val emptyLayout = rootView?.findViewById<FrameLayout>(IdResources.emptyLayout)
        rootView?.findViewById<LinearLayout>(IdResources.reloadLayout)
            ?.setOnClickListener { onFooterClick() }

        emptyView = rootView?.findViewById(IdResources.errorText)
        rootView?.findViewById<Button>(IdResources.reloadButton)
            ?.setOnClickListener { onRetryClick() }

        // States: 0 content, 1 loading, 2 error, 3 empty
        stateManager = TabSelector()
        // These ids must match the select() calls elsewhere: 1 is selected before loads, 2 by
        // showError, 3 by showEmpty and 0 by showItems.
        stateManager?.addTab(0, refreshLayout)
        stateManager?.addTab(1, loadingViewPlaceholder)
        stateManager?.addTab(2, errorLayout)
        stateManager?.addTab(3, emptyLayout)
    }

    /**
     * Shows the loading panel and then loads; the result replaces it through showItems, showError
     * or showEmpty.
     */
    private fun onFooterClick() {
        stateManager?.select(1)
        presenter.load()
    }

    private fun onRetryClick() {
        stateManager?.select(1)
        presenter.load()
    }

    /**
     * Loads only when the adapter exists and has no rows; with a null adapter, null == 0 is false,
     * so nothing loads.
     */
    override fun onReady() {
        if (adapter?.itemCount == 0) {
            presenter.load()
        }
    }

    override fun markVisible() {
        super.markVisible()
        lifecycleHelper.setLoaded().invokeIfReady()
    }

    /**
     * Acts in two steps: when the list is scrolled down (offset 240 px, for example) it only jumps
     * to the top; a later call at offset 0 turns the spinner on and reloads.
     */
    override fun onTransitionReady() {
        super.onTransitionReady()

        val rv = recyclerView ?: return

        // Scrolled down: go back to the top without reloading
        if (rv.computeVerticalScrollOffset() > 0) {
            rv.scrollToPosition(0)
            return
        }

        // At the top: trigger a refresh
        refreshLayout
            ?.takeIf { !it.isRefreshing }
            ?.apply {
                isRefreshing = true
                presenter.load()
            }
    }

    // ------------------------------------------------------
    // View control public methods
    // ------------------------------------------------------

    override fun showError(resId: Int) {
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.isRefreshing = false
        }

        // emptyView holds the errorText view, so the message appears on the error panel.
        emptyView?.setText(resId)
        stateManager?.select(2)
    }

    override fun showEmpty() {
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.isRefreshing = false
        }

        stateManager?.select(3)
    }

    /**
     * The first call adds one bottom divider decoration with a 32 dp spacing argument; later calls
     * only invalidate it, so decorations never stack.
     */
    override fun onCountChanged() {
        val rv = recyclerView ?: return

        if (rv.itemDecorationCount > 0) {
            rv.invalidateItemDecorations()
        } else {
            rv.addItemDecoration(
                ListDividerDecoration(null, AppUtils.dpToPx(32), ListDividerDecoration.Edge.BOTTOM)
            )
        }
    }

    /**
     * Replaces the adapter's rows and then shows the content panel, which holds the
     * SwipeRefreshLayout.
     */
    override fun showItems(items: ArrayList<*>) {
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.isRefreshing = false
        }

        adapter?.setItems(items)
        stateManager?.select(0)
    }

    // ------------------------------------------------------
    // Overrides
    // ------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(IdResourcesB.fragmentMarketList, container, false)

        initViews()
        initRecycler(inflater)
        presenter.start()

        // Selects the loading panel only when the adapter still has no rows after
        // presenter.start(); otherwise the current panel stays.
        if (adapter?.itemCount == 0) {
            stateManager?.select(1)
        }

        lifecycleHelper.setResumed().invokeIfReady()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()

        stateManager = null
    }

    override fun onDestroyView() {
        // The refresh listener is removed before the views are dropped, so no refresh callback
        // reaches a torn-down view.
        refreshLayout?.setOnRefreshListener(null)

        // Detach adapter and layout manager
        recyclerView?.clearOnScrollListeners()
        // Adapter and layout manager are detached before the references are nulled.
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null

        // Clear view hierarchy
        (rootView as? ViewGroup)?.removeAllViews()

        // Clear internal references
        adapter = null

        // Null out views
        rootView = null
        refreshLayout = null
        recyclerView = null
        emptyView = null
        stateManager = null

        // Clear lifecycle helper state
        lifecycleHelper.clearResumed()

        // super runs last, after this class has released its own references.
        super.onDestroyView()
    }

    /**
     * SwipeRefreshLayout has already shown the spinner; showItems, showError or showEmpty turns it
     * off.
     */
    override fun onRefresh() {
        presenter.load()
    }

    /**
     * Returns early when the activity is gone or the view has been destroyed (stateManager or
     * recyclerView is null).
     */
    override fun onResume() {
        super.onResume()

        if (!isActivityAlive()) {
            return
        }

        if (stateManager == null) {
            return
        }

        if (recyclerView == null) {
            return
        }

        var isNeedToShow = false

        // Reloads only when updatePeak(5) returns true and the loading panel is not already
        // selected, so a load in progress is not started twice.
        if (PeakTracker.getInstance().updatePeak(5)) {
            if (stateManager?.selectedId != 1) {
                isNeedToShow = true
            }
        }

        if (isNeedToShow) {
            stateManager?.select(1)
            presenter.load()

            val rv = recyclerView ?: return

            if (rv.computeVerticalScrollOffset() > 0) {
                recyclerView?.scrollToPosition(0)
            }
        }
    }
}
