/*
 * Fragment that shows a paged list of video analytics items with pull-to-refresh, a progress view,
 * an error view with retry and an offline view. onCreateView builds the views (initViews, then
 * initRecycler) and calls presenter.onCreate; the presenter then pushes results back through
 * setVideos, appendVideos, setEmptyState, onListUpdated, showErrorMessage and hideContent. A
 * TabSelector shows one of the four state views by id. Refresh, both retry clicks, onReady,
 * onTransitionReady and onResume can each end in presenter.onRetry. onDestroyView nulls every view
 * reference, so later callbacks rely on null-safe calls and isActivityAlive checks.
 */
package com.wellelia.main.code.fragments.analVideosListFragment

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
import app.core.EndlessScrollListener
import app.core.PeakTracker
import res.ColorResources
import app.core2.DrawableIds
import app.core2.IdResources
import res.LayoutResources
import app.list.VideoListAdapter
import app.util.AppUtils
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import app.ui.videolist.contract.AnalVideoListPresenter
import app.video.EmptyStateListener
import app.ui.videolist.contract.VideoListView
import ui.presenter.BaseScreenFragment
import listing.ListContentView
import app.contract.ListDataAdapter
import app.model.VideoAnalyticsItem

class AnalVideoListView : BaseScreenFragment<AnalVideoListPresenter>(), VideoListView, EmptyStateListener,
    SwipeRefreshLayout.OnRefreshListener, ListContentView {

    companion object

    private var rootView: View? = null

    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: LinearLayoutManager? = null
    private var emptyText: TextView? = null

    private var viewState: TabSelector? = null

    /**
     * markVisible and onCreateView each set one flag and then call invokeIfReady, so whichever of
     * the two runs second can fire the deferred action; onDestroyView clears only the resumed
     * flag.
     */
    private val helper = DeferredAction(this)

    /**
     * Drops the pagination scroll listener before the list is replaced or extended; onListUpdated
     * adds a fresh one only while more pages remain.
     */
    private fun resetRecycler() {
        recyclerView?.clearOnScrollListeners()
    }

    private fun initRecycler(inflater: LayoutInflater) {
        recyclerView = rootView?.findViewById(IdResources.recyclerView)
        recyclerView?.apply {
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }

        // Without an activity, the divider, layout manager and adapter are all skipped, leaving
        // the list with no adapter.
        val context = activity ?: return

        val dec = ListDividerDecoration(ContextCompat.getDrawable(context, DrawableIds.listDivider))
        dec.setBottomOffset(AppUtils.dpToPxRaw(14.0))
        dec.setDrawLast(false)
        recyclerView?.addItemDecoration(dec)

        // Predictive animations are turned off, matching the null itemAnimator set above.
        layoutManager = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        recyclerView?.layoutManager = layoutManager

        // Keeps an adapter that is still set; onDestroyView nulls it, so each view created after
        // onDestroyView gets a new one.
        if (adapter == null) {
            // Uses the base fragment's subscriptions.
            adapter = VideoListAdapter(inflater, recyclerView, this, subscriptions)
        }
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        refreshLayout = rootView?.findViewById(IdResources.swipeRefreshLayout)
        if (MainApp.isNightMode) {
            // If context yields null, this returns from initViews entirely, leaving the colour
            // scheme, refresh listener, click handlers and viewState unset.
            refreshLayout?.setProgressBackgroundColorSchemeColor(context?.let { ContextCompat.getColor(it, ColorResources.refreshBackground) } ?: return)
        }
        refreshLayout?.setColorSchemeResources(
            ColorResources.refreshPrimary,
            ColorResources.refreshSecondary,
            ColorResources.refreshTertiary,
            ColorResources.refreshQuaternary
        )
        refreshLayout?.setOnRefreshListener(this)

        val progressView = rootView?.findViewById<LinearLayout>(IdResources.progressLayout)
        val retryView = rootView?.findViewById<LinearLayout>(IdResources.errorLayout)
        val offlineView = rootView?.findViewById<FrameLayout>(IdResources.offlineLayout)

        // The empty-state reload area and the reload button behave the same: show progress, then
        // ask the presenter to reload.
        rootView
            ?.findViewById<LinearLayout>(IdResources.reloadLayout)
            ?.setOnClickListener(::onEmptyRetryClick)

        emptyText = rootView?.findViewById(IdResources.errorText)

        rootView?.findViewById<Button>(IdResources.reloadButton)?.setOnClickListener(::onRetryClick)

        // 0 list, 1 progress, 2 error, 3 offline
        viewState = TabSelector().apply {
            addTab(0, refreshLayout)
            addTab(1, progressView)
            addTab(2, retryView)
            addTab(3, offlineView)
        }
    }

    private fun onEmptyRetryClick(v: View) {
        viewState?.select(1)
        presenter.onRetry()
    }

    private fun onRetryClick(v: View) {
        viewState?.select(1)
        presenter.onRetry()
    }

    private fun addPaginationListener() {
        recyclerView?.apply {
            // Clearing first keeps at most one pagination listener, even when onListUpdated runs
            // after every page.
            clearOnScrollListeners()
            addOnScrollListener(object : EndlessScrollListener(this@AnalVideoListView.layoutManager) {
                override fun onLoadMore(currentPage: Int) {
                    presenter.onLoadMore()
                }
            })
        }
    }

    override fun openVideoAnalytics(item: VideoAnalyticsItem) {
        // Skips the launch once the activity is gone.
        if (!isActivityAlive) return

        val intent = Intent(activity, ViewVideoAnalyticsRouterActivity::class.java).apply {
            putExtra("id", item.id)
            putExtra("title", item.title)
            putExtra("videoId", item.videoId)
            putExtra("timeFrames", item.timeframes)
            putExtra("dateTo", item.dateTo)
            putExtra("dateFrom", item.dateFrom)
            putExtra("pairs", item.pair)
            putExtra("thumbUrl", item.thumbUrl)
            putExtra("imgUrl", item.imgUrl)
            putExtra("lang", item.lang)
            putExtra("createdAt", item.createdAt)
        }
        startActivity(intent)
    }

    override fun onReady() {
        // Loads only when the list is empty; with a null adapter, itemCount is null, the
        // comparison is false and nothing loads.
        if (adapter?.itemCount == 0) {
            presenter.onRetry()
        }
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        if (!isActivityAlive || recyclerView == null) {
            return
        }

        // In landscape the list gets equal left and right padding from the centre offset in dp,
        // converted to px. Portrait resets it to 0. Vertical padding is always set to 0.
        val offset = if (isLandscape) {
            AppUtils.dpToPxRaw(AppUtils.getCenterOffset().toDouble())
        } else {
            0
        }

        recyclerView?.setPadding(offset, 0, offset, 0)
    }

    override fun markVisible() {
        super.markVisible()
        helper.setLoaded().invokeIfReady()
    }

    override fun onTransitionReady() {
        super.onTransitionReady()

        if (!isActivityAlive) {
            return
        }

        val rv = recyclerView ?: return

        // A scrolled list is only scrolled back to the top. At the top, the spinner is started and
        // a reload requested, unless a refresh is already running.
        if (rv.computeVerticalScrollOffset() > 0) {
            rv.scrollToPosition(0)
        } else {
            refreshLayout?.takeIf { !it.isRefreshing }?.apply {
                setRefreshing(true)
                presenter.onRetry()
            }
        }
    }

    override fun showErrorMessage(resId: Int) {
        // Stops the spinner, sets the error text and shows the error view (2).
        refreshLayout?.takeIf { it.isRefreshing }?.setRefreshing(false)
        emptyText?.setText(resId)
        viewState?.select(2)
    }

    override fun hideContent() {
        refreshLayout?.takeIf { it.isRefreshing }?.setRefreshing(false)
        // Shows the offline view (3) instead of the list.
        viewState?.select(3)
    }

    override fun onListUpdated() {
        if (!isActivityAlive) {
            return
        }

        // The cast yields null if the adapter does not implement ListDataAdapter, and then no
        // pagination is added.
        val adapter = adapter as? ListDataAdapter<VideoAnalyticsItem>

        if (adapter != null && !adapter.isEndReached) {
            addPaginationListener()
        }
    }

    /**
     * Replaces the whole list and shows it (0). The scroll listener is removed first, so no page
     * load fires while the items change.
     */
    override fun setVideos(items: ArrayList<VideoAnalyticsItem>) {
        refreshLayout?.takeIf { it.isRefreshing }?.setRefreshing(false)

        resetRecycler()
        (adapter as? ListDataAdapter<VideoAnalyticsItem>)?.setItems(items)

        viewState?.select(0)
    }

    override fun setEmptyState(hasMore: Boolean) {
        (adapter as? ListDataAdapter<VideoAnalyticsItem>)?.setEndReached(hasMore)
    }

    override fun appendVideos(items: ArrayList<VideoAnalyticsItem>) {
        // Unlike setVideos, this leaves the spinner as it is.
        resetRecycler()
        (adapter as? ListDataAdapter<VideoAnalyticsItem>)?.addItems(items)

        viewState?.select(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(LayoutResources.analVideoList, container, false)

        // initViews must run first, because the progress selection below needs viewState to exist.
        initViews()
        initRecycler(inflater)

        presenter.onCreate()

        // show progress while the list is empty
        if (adapter?.itemCount == 0) {
            viewState?.select(1)
        }

        helper.setResumed().invokeIfReady()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared here in case onDestroyView did not run.
        viewState = null
    }

    override fun onDestroyView() {
        // Listeners and the adapter are detached from the RecyclerView before the fields are
        // nulled, so a later setup builds them again.
        helper.clearResumed()

        refreshLayout?.setOnRefreshListener(null)
        recyclerView?.apply {
            clearOnScrollListeners()
            adapter = null
            layoutManager = null
        }
        rootView = null
        refreshLayout = null
        recyclerView = null
        adapter = null
        layoutManager = null
        emptyText = null
        viewState = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        presenter.onRetry()
    }

    override fun onResume() {
        super.onResume()

        if (!isActivityAlive) {
            return
        }

        val tabView = viewState ?: return
        val rv = recyclerView ?: return

        // Only when updatePeak(3) returns true and progress is not already showing does this show
        // progress, reload and scroll back to the top.
        if (PeakTracker.getInstance().updatePeak(3)
            && tabView.getSelectedId() != 1
        ) {
            tabView.select(1)
            presenter.onRetry()

            if (rv.computeVerticalScrollOffset() > 0) {
                rv.scrollToPosition(0)
            }
        }
    }
}
