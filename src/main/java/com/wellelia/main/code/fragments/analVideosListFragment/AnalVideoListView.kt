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
import videolist.AnalVideoListPresenter
import videolist.EmptyStateListener
import videolist.VideoListView
import ui.presenter.BaseScreenFragment
import listing.ListContentView
import listing.ListDataAdapter
import model.VideoAnalyticsItem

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

    private val helper = DeferredAction(this)

    private fun resetRecycler() {
        recyclerView?.v()
    }

    private fun initRecycler(inflater: LayoutInflater) {
        recyclerView = rootView?.findViewById(IdResources.recyclerView)
        recyclerView?.apply {
            // Content changes never resize the RecyclerView itself. With no item animator,
            // replaced items appear without change animations.
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }

        // Without a context, the divider, layout manager and adapter are all skipped and the list
        // stays unbound.
        val context = Y0() ?: return

        val dec = ListDividerDecoration(ContextCompat.getDrawable(context, DrawableIds.listDivider))
        // A 14 dp gap below each row, converted to pixels; setDrawLast(false) leaves the final row
        // without a divider.
        dec.setBottomOffset(AppUtils.dpToPxRaw(14.0))
        dec.setDrawLast(false)
        recyclerView?.addItemDecoration(dec)

        layoutManager = object : LinearLayoutManager(Y0()) {
            override fun P1(): Boolean {
                return false
            }
        }
        recyclerView?.layoutManager = layoutManager

        // Keeps an adapter that is still set; k2 nulls it, so each view created after k2 gets a
        // new one.
        if (adapter == null) {
            adapter = VideoListAdapter(inflater, recyclerView, this, subscriptions)
        }
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        refreshLayout = rootView?.findViewById(IdResources.swipeRefreshLayout)
        if (MainApp.isDarkTheme()) {
            // If e1() yields null, this returns from initViews entirely, leaving the colour
            // scheme, refresh listener, click handlers and viewState unset.
            refreshLayout?.setProgressBackgroundColorSchemeColor(e1()?.let { ContextCompat.getColor(it, ColorResources.refreshBackground) } ?: return)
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
        presenter.c()
    }

    private fun onRetryClick(v: View) {
        viewState?.select(1)
        presenter.c()
    }

    private fun addPaginationListener() {
        recyclerView?.apply {
            v()
            // Inside apply, a bare layoutManager would mean the RecyclerView's own property, so
            // the fragment's field is named through this@AnalVideoListView.
            m(object : EndlessScrollListener(this@AnalVideoListView.layoutManager) {
                override fun onLoadMore(currentPage: Int) {
                    presenter.g()
                }
            })
        }
    }

    override fun openVideoAnalytics(item: VideoAnalyticsItem) {
        if (!isActivityAlive) return

        val intent = Intent(Y0(), ViewVideoAnalyticsRouterActivity::class.java).apply {
            putExtra("id", item.d())
            putExtra("title", item.j())
            putExtra("videoId", item.k())
            putExtra("timeFrames", item.i())
            putExtra("dateTo", item.c())
            putExtra("dateFrom", item.b())
            putExtra("pairs", item.g())
            putExtra("thumbUrl", item.h())
            putExtra("imgUrl", item.e())
            putExtra("lang", item.f())
            putExtra("createdAt", item.a())
        }
        openActivity(intent)
    }

    /**
     * A null adapter makes the comparison false, so nothing is reloaded without an adapter. The
     * same holds for the check in onCreateView.
     */
    override fun checkEmptyState() {
        if (adapter?.l() == 0) {
            presenter.c()
        }
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        if (!isActivityAlive || recyclerView == null) {
            return
        }

        // In landscape the centre offset is converted from dp to pixels and used as both side
        // paddings. Portrait sets 0, which removes the padding. clipToPadding is false, so rows
        // still draw into it.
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

        // When the list is scrolled down, this only scrolls back to the top. A refresh starts only
        // when the list is already at the top and p() is false.
        if (rv.computeVerticalScrollOffset() > 0) {
            rv.l1(0)
        } else {
            refreshLayout?.takeIf { !it.p() }?.apply {
                setRefreshing(true)
                presenter.c()
            }
        }
    }

    override fun showError(resId: Int) {
        // Stops the spinner before the error tab replaces the list.
        refreshLayout?.takeIf { it.p() }?.setRefreshing(false)
        emptyText?.setText(resId)
        viewState?.select(2)
    }

    override fun showOffline() {
        viewState?.select(3)
    }

    override fun enableLoadMore() {
        if (!isActivityAlive) {
            return
        }

        val adapter = adapter as? ListDataAdapter

        // Pagination is attached only for a ListDataAdapter whose a() is false.
        if (adapter != null && !adapter.a()) {
            addPaginationListener()
        }
    }

    override fun replaceItems(items: ArrayList<VideoAnalyticsItem>) {
        refreshLayout?.takeIf { it.p() }?.setRefreshing(false)

        resetRecycler()
        (adapter as? ListDataAdapter)?.c(items)

        viewState?.select(0)
    }

    override fun setHasMore(hasMore: Boolean) {
        (adapter as? ListDataAdapter)?.f(hasMore)
    }

    override fun addItems(items: ArrayList<VideoAnalyticsItem>) {
        resetRecycler()
        (adapter as? ListDataAdapter)?.b(items)

        viewState?.select(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(LayoutResources.analVideoList, container, false)

        // initViews must run first, because it builds viewState, which the progress check below
        // selects on.
        initViews()
        initRecycler(inflater)

        presenter.a()

        // show progress while the list is empty
        if (adapter?.l() == 0) {
            viewState?.select(1)
        }

        // Pairs with setLoaded in markVisible. Either may happen first, so both call
        // invokeIfReady.
        helper.setResumed().invokeIfReady()
        return rootView
    }

    override fun i2() {
        super.i2()
        viewState = null
    }

    override fun k2() {
        // Undoes setResumed from onCreateView before the views are released.
        helper.clearResumed()

        refreshLayout?.setOnRefreshListener(null)
        // Within apply, adapter and layoutManager are the RecyclerView's own properties, so this
        // detaches them from the view; the fragment's fields of the same names are cleared below.
        recyclerView?.apply {
            v()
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
        super.k2()
    }

    override fun onRefresh() {
        presenter.c()
    }

    override fun y2() {
        super.y2()

        if (!isActivityAlive) {
            return
        }

        val tabView = viewState ?: return
        val rv = recyclerView ?: return

        // Reloads only when updatePeak reports true and the progress tab (id 1) is not already
        // shown, so a load in progress is not started twice.
        if (PeakTracker.getInstance().updatePeak(3)
            && tabView.getSelectedId() != 1
        ) {
            tabView.select(1)
            presenter.c()

            if (rv.computeVerticalScrollOffset() > 0) {
                rv.l1(0)
            }
        }
    }
}
