/*
 * Shows a list of video items with pull-to-refresh, a bottom-edge divider and the same four
 * display states: content, loading, message and retry. onCreateView inflates the layout, wires the
 * refresh and retry controls and the state switcher, builds the RecyclerView with the adapter, and
 * then starts the presenter. The presenter replies through showVideos, showMessage and showRetry,
 * and each of these stops the refresh spinner and selects a state. The screen has no paging on
 * scroll: a new item list replaces the whole content and moves a scrolled list back to the top.
 * Tapping an item reaches playVideo, which opens a player for the item's url, and onDestroyView
 * detaches and nulls every view reference.
 */
package com.wellelia.main.code.fragments.videoCoursesListFragment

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
import app.core.PeakTracker
import app.core2.Color2
import app.core2.DrawableIds
import app.core2.IdResources
import app.core2.IdResourcesB
import app.list.ItemListAdapter2
import app.util.AppUtils
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector
import com.wellelia.main.MainApp
import com.wellelia.main.activity.VideoPlayerActivity
import com.wellelia.main.code.views.StrongRecyclerView
import listing.ListContentView
import app.model.ListItem
import ui.presenter.BaseScreenFragment
import app.items.ItemActions
import videocourses.VideoCoursesPresenter
import videocourses.VideoCoursesView

/**
 * The fragment passes itself to ItemListAdapter2 as the ItemActions target, and playVideo is the
 * ItemActions method implemented here.
 */
class VideoCoursesListView : BaseScreenFragment<VideoCoursesPresenter>(), VideoCoursesView, ItemActions, SwipeRefreshLayout.OnRefreshListener, ListContentView {

    private var rootView: View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var emptyText: TextView? = null
    private var adapter: ItemListAdapter2? = null

    // States: 0 content, 1 loading, 2 message, 3 retry.
    private var stateSwitcher: TabSelector? = null

    /**
     * onCreateView sets the resumed flag and markVisible sets the loaded flag, and each then calls
     * invokeIfReady. onDestroyView clears the resumed flag.
     */
    private val lifecycleHelper = DeferredAction(this)

    /**
     * The layout manager is kept only in a local variable, and no load-more scroll listener is
     * ever attached on this screen.
     */
    private fun initRecycler(inflater: LayoutInflater) {
        recyclerView = rootView?.findViewById(IdResources.video_courses_recycler)
        recyclerView?.apply {
            setHasFixedSize(true)
            setVerticalScrollBarEnabled(false)
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }
        // It runs after recyclerView is assigned, because updateDivider returns at once while
        // recyclerView is null.
        updateDivider()
        val lm = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations() = false
        }
        recyclerView?.layoutManager = lm
        // An existing adapter is reused. onDestroyView nulls it, so each new view builds a fresh
        // adapter.
        if (adapter == null) {
            adapter = ItemListAdapter2(inflater, recyclerView, this, subscriptions)
        }
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        swipeRefresh = rootView?.findViewById(IdResources.video_courses_swipe_refresh)
        // A missing context skips only the night-mode tint; the rest of the setup still runs.
        if (MainApp.isNightMode) {
            val ctx = context
            if (ctx != null) swipeRefresh?.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(ctx, Color2.swipe_refresh_background))
        }
        swipeRefresh?.setColorSchemeResources(
            Color2.swipe_refresh_first, Color2.swipe_refresh_second, Color2.swipe_refresh_third, Color2.swipe_refresh_fourth
        )
        swipeRefresh?.setOnRefreshListener(this)

        val retryLayout = rootView?.findViewById<FrameLayout>(IdResources.retry_layout)
        val loadingLayout = rootView?.findViewById<LinearLayout>(IdResources.loading_layout)
        val emptyLayout = rootView?.findViewById<LinearLayout>(IdResources.empty_layout)

        val retryLoading = rootView?.findViewById<LinearLayout>(IdResources.retry_container)
        // The retry container and the retry button both show loading first and then reload through
        // the presenter.
        retryLoading?.setOnClickListener {
            stateSwitcher?.select(1)
            presenter.loadItems()
        }

        emptyText = rootView?.findViewById(IdResources.empty_text)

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

    /**
     * If the adapter is null, the indicator is still handled but items and state are left alone.
     * After new items, a scrolled list is sent to scrollToPosition(0).
     */
    override fun showVideos(items: ArrayList<ListItem>) {
        swipeRefresh?.let { if (it.isRefreshing) it.isRefreshing = false }
        adapter?.let {
            it.setItems(items)
            recyclerView?.let { rv ->
                if (rv.computeVerticalScrollOffset() > 0) rv.scrollToPosition(0)
            }
            stateSwitcher?.select(0)
        }
    }

    /**
     * The first load is requested only when the adapter exists and holds no items.
     */
    override fun onReady() {
        val a = adapter ?: return
        if (a.itemCount == 0) presenter.loadItems()
    }

    override fun markVisible() {
        super.markVisible()
        lifecycleHelper.setLoaded().invokeIfReady()
    }

    /**
     * Any exception raised while building or starting the Intent is swallowed, including
     * requireActivity throwing when the fragment is detached, so the screen stays as it was.
     */
    override fun playVideo(target: ListItem) {
        if (!isActivityAlive) return
        try {
            val i = Intent(requireActivity(), VideoPlayerActivity::class.java)
            i.putExtra("url", target.url)
            startActivity(i)
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the other entry points, this one does not check isActivityAlive. A scrolled list is
     * only moved to the top; an unscrolled one starts a spinner-backed reload if none is running.
     */
    override fun onTransitionReady() {
        super.onTransitionReady()
        recyclerView?.let { rv ->
            if (rv.computeVerticalScrollOffset() > 0) {
                rv.scrollToPosition(0)
            } else {
                val s = swipeRefresh
                if (s != null && !s.isRefreshing) {
                    s.isRefreshing = true
                    presenter.loadItems()
                }
            }
        }
    }

    /**
     * The message state is selected even if emptyText is null, in which case the previous text
     * stays.
     */
    override fun showMessage(resId: Int) {
        swipeRefresh?.let { if (it.isRefreshing) it.isRefreshing = false }
        emptyText?.setText(resId)
        stateSwitcher?.select(2)
    }

    /**
     * A first call adds one decoration built with no regular divider drawable, dpToPx(48) and the
     * BOTTOM edge, plus a separate drawable for the last divider. Later calls only ask for a
     * redraw, and requireActivity throws if the fragment is detached.
     */
    override fun updateDivider() {
        val rv = recyclerView ?: return
        if (rv.itemDecorationCount > 0) {
            rv.invalidateItemDecorations()
        } else {
            val dec = ListDividerDecoration(null, AppUtils.dpToPx(48), ListDividerDecoration.Edge.BOTTOM)
            val lastDivider = ContextCompat.getDrawable(requireActivity(), DrawableIds.list_bottom_divider)
            dec.setLastDivider(lastDivider)
            rv.addItemDecoration(dec)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(IdResourcesB.fragment_video_courses_list, container, false)
        initViews()
        initRecycler(inflater)
        presenter.start()
        // The loading state is shown only while the adapter has no items; a null adapter gives
        // null == 0, which is false.
        if (adapter?.itemCount == 0) stateSwitcher?.select(1)
        lifecycleHelper.setResumed().invokeIfReady()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        stateSwitcher = null
    }

    /**
     * Beyond detaching the RecyclerView, all children of the root are removed before the
     * references are nulled.
     */
    override fun onDestroyView() {
        swipeRefresh?.setOnRefreshListener(null)
        recyclerView?.let { rv ->
            rv.clearOnScrollListeners()
            rv.adapter = null
            rv.layoutManager = null
        }
        (rootView as? ViewGroup)?.removeAllViews()
        adapter = null
        rootView = null
        swipeRefresh = null
        recyclerView = null
        emptyText = null
        stateSwitcher = null
        lifecycleHelper.clearResumed()
        super.onDestroyView()
    }

    override fun showRetry() {
        swipeRefresh?.let { if (it.isRefreshing) it.isRefreshing = false }
        stateSwitcher?.select(3)
    }

    override fun onRefresh() {
        presenter.loadItems()
    }

    /**
     * When updatePeak(12) returns true, the list reloads unless loading is already selected, and a
     * scrolled list goes back to the top. The recyclerView check comes before the call, so
     * updatePeak is not consulted without a view.
     */
    override fun onResume() {
        super.onResume()
        if (!isActivityAlive) return
        val st = stateSwitcher ?: return
        if (recyclerView == null) return
        if (PeakTracker.getInstance().updatePeak(12)) {
            if (st.getSelectedId() != 1) {
                st.select(1)
                presenter.loadItems()
                recyclerView?.let { rv ->
                    if (rv.computeVerticalScrollOffset() > 0) rv.scrollToPosition(0)
                }
            }
        }
    }

    companion object
}
