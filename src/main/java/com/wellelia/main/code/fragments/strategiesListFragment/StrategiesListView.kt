/*
 * Shows a scrollable list of strategy items with pull-to-refresh, paging on scroll and four
 * display states: content, loading, message and retry. onCreateView inflates the layout, wires the
 * refresh control, the retry controls and the state switcher, builds the RecyclerView, and then
 * starts the presenter. The presenter answers through showStrategies, appendStrategies,
 * showMessage and showRetry, and each of these picks one state. The load-more scroll listener is
 * removed before every list change and added again in onListUpdated only while the adapter's end
 * is not reached. Every view reference lives only between onCreateView and onDestroyView, which
 * detaches and nulls them all.
 */
package com.wellelia.main.code.fragments.strategiesListFragment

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.EndlessScrollListener
import app.core.PeakTracker
import app.core2.Color2
import app.core2.DrawableIds
import app.core2.IdResources
import app.core2.IdResourcesB
import app.list.ItemListAdapter
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewStrategiesRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import listing.ListContentView
import app.model.StrategyItem
import app.strategies.StrategiesListStateView
import strategies.StrategiesPresenter
import strategies.StrategiesView
import ui.presenter.BaseScreenFragment

/**
 * All view fields are nullable because they exist only while a view is created; code that touches
 * them uses safe calls or returns early.
 */
class StrategiesListView : BaseScreenFragment<StrategiesPresenter>(), StrategiesView, StrategiesListStateView, SwipeRefreshLayout.OnRefreshListener, ListContentView {

    private var rootView: View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var adapter: ItemListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var emptyText: TextView? = null

    // States: 0 content, 1 loading, 2 message, 3 retry.
    private var stateSwitcher: TabSelector? = null

    /**
     * onCreateView sets the resumed flag and markVisible sets the loaded flag, and each then calls
     * invokeIfReady. onDestroyView clears the resumed flag, so a new view has to set it again.
     */
    private val lifecycleHelper = DeferredAction(this)

    /**
     * Removing every scroll listener also drops the load-more listener, so loadMore cannot fire
     * while the adapter content is being replaced; onListUpdated attaches it again.
     */
    private fun stopScrolling() {
        recyclerView?.clearOnScrollListeners()
    }

    private fun initRecycler(inflater: LayoutInflater) {
        recyclerView = rootView?.findViewById(IdResources.strategies_recycler)
        recyclerView?.apply {
            setHasFixedSize(true)
            setVerticalScrollBarEnabled(false)
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }
        // It runs after recyclerView is assigned, because updateDivider does nothing while
        // recyclerView is null.
        updateDivider()
        // Predictive item animations are turned off to match the null itemAnimator set above.
        layoutManager = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations() = false
        }
        recyclerView?.layoutManager = layoutManager
        // An existing adapter is reused. onDestroyView nulls it, so a later view gets a new
        // adapter.
        if (adapter == null) {
            adapter = ItemListAdapter(this, recyclerView, inflater, subscriptions)
        }
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        swipeRefresh = rootView?.findViewById(IdResources.strategies_swipe_refresh)
        // The progress circle background is tinted only in night mode, while the four arrow
        // colours below are set in both modes.
        if (MainApp.isNightMode) {
            swipeRefresh?.let {
                val ctx = context ?: return
                it.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(ctx, Color2.swipe_refresh_background))
            }
        }
        swipeRefresh?.setColorSchemeResources(
            Color2.swipe_refresh_first, Color2.swipe_refresh_second, Color2.swipe_refresh_third, Color2.swipe_refresh_fourth
        )
        swipeRefresh?.setOnRefreshListener(this)

        val loadingLayout = rootView?.findViewById<LinearLayout>(IdResources.loading_layout)
        val emptyLayout = rootView?.findViewById<LinearLayout>(IdResources.empty_layout)
        val retryLayout = rootView?.findViewById<FrameLayout>(IdResources.retry_layout)

        val retryLoading = rootView?.findViewById<LinearLayout>(IdResources.retry_container)
        // The retry container and the retry button act the same way: they show the loading state
        // first and then ask the presenter to reload.
        retryLoading?.setOnClickListener {
            stateSwitcher?.select(1)
            presenter.loadItems()
        }

        emptyText = rootView?.findViewById<TextView>(IdResources.empty_text)

        val retryBtn = rootView?.findViewById<Button>(IdResources.retry_button)
        retryBtn?.setOnClickListener {
            stateSwitcher?.select(1)
            presenter.loadItems()
        }

        // These tab ids are the state numbers that every select call and the getSelectedId check
        // in this class rely on.
        val switcher = TabSelector()
        switcher.addTab(0, swipeRefresh)
        switcher.addTab(1, loadingLayout)
        switcher.addTab(2, emptyLayout)
        switcher.addTab(3, retryLayout)
        stateSwitcher = switcher
    }

    private fun addLoadMoreListener() {
        recyclerView?.let { rv ->
            rv.clearOnScrollListeners()
            // Each page the listener reports calls presenter.loadMore, and the page number is
            // ignored.
            rv.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(page: Int) {
                    presenter.loadMore()
                }
            })
        }
    }

    /**
     * Nothing happens while the adapter is null, for example after onDestroyView.
     */
    override fun onReady() {
        adapter?.let { if (it.itemCount == 0) presenter.loadItems() }
    }

    override fun markVisible() {
        super.markVisible()
        lifecycleHelper.setLoaded().invokeIfReady()
    }

    /**
     * After a transition, a scrolled list is only sent back to the top. An unscrolled list starts
     * a refresh with the spinner instead, unless one is already running. For example, offset 0
     * with no refresh running sets isRefreshing and calls loadItems, while offset 120 only
     * scrolls.
     */
    override fun onTransitionReady() {
        super.onTransitionReady()
        if (!isActivityAlive) return
        recyclerView?.let { rv ->
            if (rv.computeVerticalScrollOffset() > 0) {
                rv.scrollToPosition(0)
            } else {
                swipeRefresh?.takeIf { !it.isRefreshing }?.let {
                    it.isRefreshing = true
                    presenter.loadItems()
                }
            }
        }
    }

    /**
     * When emptyText is null, the message state is not selected either, so the current state stays
     * on screen.
     */
    override fun showMessage(resId: Int) {
        swipeRefresh?.let { if (it.isRefreshing) it.isRefreshing = false }
        emptyText?.let {
            it.setText(resId)
            stateSwitcher?.select(2)
        }
    }

    override fun showRetry() {
        swipeRefresh?.let { if (it.isRefreshing) it.isRefreshing = false }
        stateSwitcher?.select(3)
    }

    /**
     * The listener is attached only when isEndReached is exactly false. A null adapter makes the
     * comparison null == false, which is false, so nothing is attached.
     */
    override fun onListUpdated() {
        if (!isActivityAlive) return
        if (adapter?.isEndReached == false) addLoadMoreListener()
    }

    /**
     * If a decoration already exists, only a redraw is requested, so repeated calls never stack
     * dividers. Otherwise the divider is added once, provided both the context and the drawable
     * resolve.
     */
    override fun updateDivider() {
        if (!isActivityAlive) return
        recyclerView?.let { rv ->
            if (rv.itemDecorationCount > 0) {
                rv.invalidateItemDecorations()
            } else {
                val ctx = context ?: return
                val divider = ContextCompat.getDrawable(ctx, DrawableIds.list_divider) ?: return
                rv.addItemDecoration(ListDividerDecoration(divider))
            }
        }
    }

    /**
     * The flag stored here is the same isEndReached that onListUpdated reads to decide on paging.
     */
    override fun setAdapterLoading(condition: Boolean) {
        adapter?.isEndReached = condition
    }

    /**
     * If the adapter is null, the items are dropped and the displayed state does not change.
     */
    override fun showStrategies(items: List<StrategyItem>) {
        swipeRefresh?.let { if (it.isRefreshing) it.isRefreshing = false }
        stopScrolling()
        adapter?.run {
            submitItems(items)
            stateSwitcher?.select(0)
        }
    }

    /**
     * Views and the switcher are set up before presenter.start and before the empty check, so both
     * find them already in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(IdResourcesB.fragment_strategies_list, container, false)
        initViews()
        initRecycler(inflater)
        presenter.start()
        if (adapter?.itemCount == 0) stateSwitcher?.select(1)
        lifecycleHelper.setResumed().invokeIfReady()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        stateSwitcher = null
    }

    /**
     * This differs from showStrategies: the refresh indicator is not touched, and the content
     * state is selected even when the adapter is null.
     */
    override fun appendStrategies(items: List<StrategyItem>) {
        stopScrolling()
        adapter?.loadMore(items)
        stateSwitcher?.select(0)
    }

    /**
     * Listeners, the adapter and the layout manager are detached from the RecyclerView before the
     * references are nulled, so the old view tree keeps no callbacks into this fragment.
     */
    override fun onDestroyView() {
        swipeRefresh?.setOnRefreshListener(null)
        recyclerView?.let { rv ->
            rv.clearOnScrollListeners()
            rv.adapter = null
            rv.layoutManager = null
        }
        rootView = null
        swipeRefresh = null
        recyclerView = null
        adapter = null
        layoutManager = null
        emptyText = null
        stateSwitcher = null
        lifecycleHelper.clearResumed()
        super.onDestroyView()
    }

    /**
     * Pull-to-refresh goes to the same loadItems call that the retry controls use.
     */
    override fun onRefresh() {
        presenter.loadItems()
    }

    /**
     * When updatePeak(11) returns true, the list reloads unless the loading state is already
     * selected, which stops a second request starting while one is shown as pending. A scrolled
     * list is also sent back to the top.
     */
    override fun onResume() {
        super.onResume()
        if (!isActivityAlive) return
        val st = stateSwitcher ?: return
        val rv = recyclerView ?: return
        if (PeakTracker.getInstance().updatePeak(11)) {
            if (st.getSelectedId() != 1) {
                st.select(1)
                presenter.loadItems()
                if (rv.computeVerticalScrollOffset() > 0) rv.scrollToPosition(0)
            }
        }
    }

    /**
     * The item's id is passed under the key externalId.
     */
    override fun openStrategy(target: StrategyItem) {
        if (!isActivityAlive) return
        val i = Intent(activity, ViewStrategiesRouterActivity::class.java)
        i.putExtra("externalId", target.id)
        startActivity(i)
    }

    companion object
}
