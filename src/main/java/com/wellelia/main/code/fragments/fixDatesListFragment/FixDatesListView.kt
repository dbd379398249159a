/*
 * Shows a paged list of fix dates in a pull-to-refresh RecyclerView and uses a TabSelector to
 * switch among the list, a first-load view, a message view and a placeholder. onCreateView wires
 * the views, builds the PagedListAdapter, starts the FixDatesPresenter and shows the loading tab
 * while the list is empty. The presenter sends a first page through showItems and further pages
 * through appendItems; both remove the scroll listeners first. onItemsUpdated then attaches an
 * EndlessScrollListener that asks for the next page, unless the adapter reports its end.
 * loadTracker is marked resumed in onCreateView and loaded in markVisible, and onReady refreshes
 * only an empty list.
 */
package com.wellelia.main.code.fragments.fixDatesListFragment

import app.list.PagedListAdapter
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
import ui.presenter.BaseScreenFragment
import com.wellelia.main.MainApp
import com.wellelia.main.code.views.StrongRecyclerView
import app.dates.FixDatesCallbacks
import fixdates.FixDatesPresenter
import fixdates.FixDatesView
import app.core.EndlessScrollListener
import app.core.PeakTracker
import listing.ListContentView
import resources.ColorResources
import app.core2.IdResources
import resources.LayoutResources
import app.util.DeferredAction
import app.util.TabSelector

class FixDatesListView : BaseScreenFragment<FixDatesPresenter>(), FixDatesView, FixDatesCallbacks,
    SwipeRefreshLayout.OnRefreshListener, ListContentView {

    private var rootView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var adapter: PagedListAdapter? = null

    /**
     * Kept as a field because attachPagination passes this same manager to each
     * EndlessScrollListener it creates.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var messageView: TextView? = null
    /**
     * Tab ids: 0 is the list inside the refresh layout, 1 the first-load layout, 2 the message
     * layout and 3 the placeholder layout.
     */
    private var stateSwitcher: TabSelector? = null
    /**
     * Holds two marks, resumed and loaded; clearResumed in onDestroyView drops the resumed mark,
     * so the next onCreateView has to set it again.
     */
    private val loadTracker = DeferredAction(this)

    /**
     * Removing all scroll listeners also removes the pagination listener, so no page load can
     * start while new items are put in; onItemsUpdated adds it back.
     */
    private fun resetRecycler() {
        recyclerView?.clearOnScrollListeners()
    }

    private fun initRecycler(inflater: LayoutInflater) {

        recyclerView = rootView?.findViewById(IdResources.fixDatesList)
        recyclerView?.apply {
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            itemAnimator = null
            layoutAnimation = null
            setClipToPadding(false)
        }

        val activity = activity

        layoutManager = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        recyclerView?.layoutManager = layoutManager

        // The adapter is built once per view lifetime. onDestroyView sets it to null, so a recreated view
        // starts with an empty PagedListAdapter.
        if (adapter == null) {
            adapter = PagedListAdapter(
                inflater, recyclerView, this, subscriptions
            )
        }

        recyclerView?.adapter = adapter
    }


    private fun initViews() {
        // list of items
        refreshLayout = rootView?.findViewById(IdResources.swipeRefresh)
        if (MainApp.isNightMode) {
            refreshLayout?.let {
                // Without a context, the night-mode background colour is skipped, but the scheme
                // colours and the listener below are still set.
                val context = context ?: return

                refreshLayout?.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        context, ColorResources.refreshBackground
                    )
                )
            }
        }
        refreshLayout?.setColorSchemeResources(
            ColorResources.refreshSchemeFirst,
            ColorResources.refreshSchemeSecond,
            ColorResources.refreshSchemeThird,
            ColorResources.refreshSchemeFourth
        )
        refreshLayout?.setOnRefreshListener(this)

        val stateFirstLoading = rootView?.findViewById<View>(IdResources.loadingLayout) as LinearLayout?

        val statePaging = rootView?.findViewById<View>(IdResources.messageLayout) as LinearLayout?

        val stateError = rootView?.findViewById<View>(IdResources.placeholderLayout) as FrameLayout?

        val stateEmpty = rootView?.findViewById<View>(IdResources.placeholderAction) as LinearLayout?
        stateEmpty?.setOnClickListener(::onLoadingButtonClick)

        // error message text
        messageView = rootView?.findViewById(IdResources.messageText)

        val retryButton = rootView?.findViewById<Button>(IdResources.messageButton)
        retryButton?.setOnClickListener(::onErrorButtonClick)

        stateSwitcher = TabSelector().apply {
            addTab(0, refreshLayout)
            addTab(1, stateFirstLoading)
            addTab(2, statePaging)
            addTab(3, stateError)
        }
    }

    private fun onErrorButtonClick(view: View) {
        stateSwitcher?.select(1)
        presenter.refresh()
    }

    private fun onLoadingButtonClick(view: View) {
        stateSwitcher?.select(1)
        presenter.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutResources.fixDatesListFragment, container, false)

        initViews()
        initRecycler(inflater)
        presenter.start()
        // After initRecycler the adapter is not null. An empty list, as on a new or recreated
        // view, shows the loading tab until the presenter answers.
        if (adapter?.itemCount == 0) {
            stateSwitcher?.select(1)
        }
        loadTracker.setResumed().invokeIfReady()

        return rootView
    }

    /**
     * Refreshes only when the list is empty, so data that is already loaded is not requested
     * again.
     */
    override fun onReady() {
        if (adapter?.itemCount == 0) {
            presenter.refresh()
        }
    }

    override fun onTransitionReady() {
        super.onTransitionReady()

        if (!isActivityAlive) {
            return
        }

        val currentRecyclerView = recyclerView ?: return

        // If the list is scrolled down, it only jumps to the top. At the top, it starts the
        // spinner and refreshes, unless a refresh is already running.
        if (currentRecyclerView.computeVerticalScrollOffset() > 0) {
            currentRecyclerView.scrollToPosition(0)

        } else {
            refreshLayout?.takeIf { !it.isRefreshing }?.let {
                it.isRefreshing = true
                presenter.refresh()
            }
        }
    }


    private fun attachPagination() {
        recyclerView?.let { rv ->
            rv.clearOnScrollListeners()

            rv.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(page: Int) {
                    // The page number from the listener is ignored; the presenter decides which
                    // page comes next.
                    presenter.loadNextPage()
                }
            })
        }
    }


    override fun appendItems(items: List<*>) {
        // appendItems adds to the existing items, while showItems replaces them through
        // submitItems; both detach pagination first.
        resetRecycler()
        adapter?.appendItems(items)

        stateSwitcher?.select(0)
    }

    override fun showError(resId: Int) {

        refreshLayout?.takeIf { it.isRefreshing }?.let {
            it.isRefreshing = false
        }

        messageView?.setText(resId)
        stateSwitcher?.select(2)
    }

    override fun showEmpty() {
        refreshLayout?.takeIf { it.isRefreshing }?.let {
            it.isRefreshing = false
        }
        stateSwitcher?.select(3)
    }

    override fun onItemsUpdated() {
        if (!isActivityAlive) {
            return
        }

        // Pagination is attached only while isEndReached is false. Once the end is reached, no
        // listener comes back after the next resetRecycler.
        adapter?.takeIf { !it.isEndReached }?.apply {
            attachPagination()
        }
    }


    override fun showItems(items: List<*>) {
        refreshLayout?.takeIf { it.isRefreshing }?.let {
            it.isRefreshing = false
        }

        resetRecycler()
        adapter?.submitItems(items)

        stateSwitcher?.select(0)
    }

    override fun setLoadingEnabled(condition: Boolean) {
        // condition goes to setEndReached unchanged, so passing true sets the adapter's
        // end-reached flag.
        adapter?.setEndReached(condition)
    }

    override fun onRefresh() {
        presenter.refresh()
    }


    override fun onResume() {
        super.onResume()
        if (!isActivityAlive) {
            return
        }

        val currentStateSwitcher = stateSwitcher ?: return
        val currentRecyclerView = recyclerView ?: return

        // Continues only when updatePeak(10) returns true; otherwise resuming leaves the screen as
        // it is.
        if (!PeakTracker.getInstance().updatePeak(10)) {
            return
        }
        // If the loading tab is already showing, no second refresh is requested.
        if (currentStateSwitcher.getSelectedId() == 1) {
            return
        }
        currentStateSwitcher.select(1)
        presenter.refresh()


        // After a refresh triggered by resume, a scrolled list also jumps back to the top.
        if (currentRecyclerView.computeVerticalScrollOffset() > 0) {
            currentRecyclerView.scrollToPosition(0)
        }
    }


    override fun markVisible() {
        super.markVisible()
        // The loaded mark pairs with the resumed mark set in onCreateView. invokeIfReady is tried
        // after each mark, because the two can arrive in either order.
        loadTracker.setLoaded().invokeIfReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        stateSwitcher = null
    }


    override fun onDestroyView() {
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

        messageView = null
        stateSwitcher = null
        // Only the resumed mark is cleared; the loaded mark set by markVisible stays.
        loadTracker.clearResumed()

        super.onDestroyView()
    }

    companion object

}
