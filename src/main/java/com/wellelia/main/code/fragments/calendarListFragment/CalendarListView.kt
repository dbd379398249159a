/*
 * Shows the economic events for one calendar date in a swipe-to-refresh list and acts as the view
 * side of a presenter. onCreateView builds the screen in a fixed order: views, then the recycler,
 * then the secondary switcher. The presenter then drives the screen through setDate, setEvents,
 * setIndex, clearEvents, refresh and onItemsUpdated. Two TabSelectors choose what is visible: the
 * primary one picks between the list area, loading and error, and the secondary one picks between
 * the list, empty and no-data views inside the list area. Clicks and swipe gestures go back to the
 * presenter, and onDestroyView drops every view reference.
 */
package com.wellelia.main.code.fragments.calendarListFragment

import contract.CalendarDateScreen
import app.history.HistoryListener
import contract.CalendarDateView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.PeakTracker
import res.ColorResources
import app.core2.DrawableIds
import app.core2.IdResources
import res.LayoutResources
import app.list.HistoryAdapter
import app.util.AppUtils
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewCalendarRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import ui.presenter.BaseScreenFragment
import listing.ListContentView
import app.model.EconomicEvent

class CalendarListView : BaseScreenFragment<CalendarDateView>(), CalendarDateScreen,
    SwipeRefreshLayout.OnRefreshListener, ListContentView, HistoryListener {

    private var rootView: View? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var messageText: TextView? = null
    private var dateDayText: TextView? = null
    private var dateYearText: TextView? = null
    private var adapter: HistoryAdapter? = null
    /**
     * Tab ids 0, 1 and 2 are set up in initViews; tab 1 (loading) is what onResume and
     * onRetryClick switch to before a reload.
     */
    private var primaryViewSwitcher: TabSelector? = null
    /**
     * Built last, in initSecondarySwitcher, and only used while primaryViewSwitcher is on tab 0.
     */
    private var secondaryViewSwitcher: TabSelector? = null
    /**
     * Holds a loaded flag and a resumed flag for this fragment. markVisible and onCreateView set
     * them, and onDestroyView clears the resumed one.
     */
    private val analyticsHelper = DeferredAction(this)
    /**
     * Fetches only when an adapter exists and holds no items, so a list that is already filled is
     * not reloaded. After onDestroyView the adapter is null, so nothing happens.
     */
    public override fun onReady() {
        if (adapter != null && adapter?.itemCount == 0) {
            presenter.refreshEvents()
        }
    }

    override fun markVisible() {
        super.markVisible()
        analyticsHelper.setLoaded().invokeIfReady()
    }

    /**
     * A repeat trigger first scrolls back to the top. Only when the list is already at offset 0
     * does it start a refresh. The isRefreshing check stops a second request while a spinner is
     * running.
     */
    public override fun onTransitionReady() {
        super.onTransitionReady()
        recyclerView?.let {
            if (it.computeVerticalScrollOffset() > 0) {
                it.scrollToPosition(0)
            } else if (swipeRefreshLayout != null && !swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout?.setRefreshing(true)
                presenter.refreshEvents()
            }
        }
    }

    /**
     * resId is a string resource written into the error text. Tab 2 of the primary switcher shows
     * the error layout.
     */
    override fun setIndex(resId: Int) {
        swipeRefreshLayout?.let {
            if (it.isRefreshing) {
                it.setRefreshing(false)
            }
        }
        messageText?.setText(resId)
        primaryViewSwitcher?.select(2)
    }

    override fun onItemsUpdated() {
        if (!isActivityAlive) return
        // onDestroy and onDestroyView null these references, so after teardown this returns before touching any
        // view.
        if (swipeRefreshLayout == null || primaryViewSwitcher == null || secondaryViewSwitcher == null) {
            return
        }
        swipeRefreshLayout?.let { if (it.isRefreshing) it.setRefreshing(false) }
        // Shows the list area (primary 0) with the list itself (secondary 0).
        primaryViewSwitcher?.select(0)
        secondaryViewSwitcher?.select(0)
    }

    /**
     * The divider is added only the first time. Later calls find a decoration already there and
     * only invalidate it so the offsets are measured again; adding on every call would stack
     * duplicate dividers.
     */
    public override fun onItemCountChanged() {
        val recycler = recyclerView ?: return
        if (recycler.itemDecorationCount > 0) {
            recycler.invalidateItemDecorations()
            return
        }
        // requireContext throws if the fragment is detached. The first call comes from
        // initRecycler inside onCreateView, while the fragment is attached.
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), DrawableIds.listDivider)
        val divider = ListDividerDecoration(
            dividerDrawable,
            intArrayOf(AppUtils.dpToPx(12), AppUtils.dpToPx(48)),
            arrayOf(
                ListDividerDecoration.Edge.TOP,
                ListDividerDecoration.Edge.BOTTOM
            )
        )
        divider.setDrawFirst(false)
        divider.setBottomOffset(AppUtils.dpToPx(14))
        recycler.addItemDecoration(divider)
    }

    /**
     * The list scrolls to the top before the new items load, so a new date starts at its first
     * row. When there is no recycler view, the items are dropped.
     */
    override fun setEvents(items: ArrayList<EconomicEvent>) {
        if (!isActivityAlive) return
        val recycler = recyclerView
        if (recycler != null) {
            recycler.scrollToPosition(0)
            adapter?.loadItems(items)
        }
    }

    /**
     * Must run first in onCreateView, because initRecycler and initSecondarySwitcher read rootView
     * and the fields set here.
     */
    private fun initViews() {
        swipeRefreshLayout = rootView?.findViewById(IdResources.swipeRefreshLayout)
        // The refresh background color is set only in night mode. In day mode the
        // SwipeRefreshLayout keeps its default.
        if (MainApp.isNightMode) {
            val context = context
            if (context != null && swipeRefreshLayout != null) {
                swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        context,
                        ColorResources.refreshBackground
                    )
                )
            }
        }
        swipeRefreshLayout?.setColorSchemeResources(
            ColorResources.refreshFirst,
            ColorResources.refreshSecond,
            ColorResources.refreshThird,
            ColorResources.refreshFourth
        )
        swipeRefreshLayout?.setOnRefreshListener(this)
        // The loading and error layouts are not kept in fields; only primaryViewSwitcher holds
        // them.
        val loadingLayout = rootView?.findViewById<LinearLayout?>(IdResources.loadingLayout)
        val errorLayout = rootView?.findViewById<LinearLayout?>(IdResources.errorLayout)
        dateDayText = rootView?.findViewById(IdResources.dateDayText)
        dateYearText = rootView?.findViewById(IdResources.dateYearText)
        // Each click goes through a companion helper that is passed this fragment.
        rootView?.findViewById<ImageView?>(IdResources.previousDayButton)?.setOnClickListener { onPrevClick(this, it) }
        rootView?.findViewById<ImageView?>(IdResources.nextDayButton)?.setOnClickListener { onNextClick(this, it) }
        rootView?.findViewById<LinearLayout?>(IdResources.todayButton)
            ?.setOnClickListener { onTodayClick(this, it) }
        messageText = rootView?.findViewById<TextView?>(IdResources.errorText)
        rootView?.findViewById<Button?>(IdResources.retryButton)?.setOnClickListener { onRetryClick(this, it) }
        // 0: list area, 1: loading, 2: error
        primaryViewSwitcher = TabSelector().apply {
            addTab(0, swipeRefreshLayout)
            addTab(1, loadingLayout)
            addTab(2, errorLayout)
        }
    }

    private fun initRecycler(inflater: LayoutInflater) {
        recyclerView = rootView?.findViewById<StrongRecyclerView?>(IdResources.recyclerView)?.apply {
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            // With itemAnimator and layoutAnimation null, reloading a date redraws rows without
            // animation.
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }
        // Attaches the divider before the layout manager and adapter are set.
        onItemCountChanged()
        val linearLayoutManager = object : LinearLayoutManager(activity) {
            // Returning false turns off predictive item animations for this list.
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        recyclerView?.layoutManager = linearLayoutManager
        // A new adapter is made only when the field is null. onDestroyView nulls it, so each new
        // view gets a new adapter tied to the current recycler view and subscriptions.
        if (adapter == null) {
            adapter = HistoryAdapter(inflater, recyclerView, this, subscriptions)
        }
        recyclerView?.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a presenter the fragment removes itself and returns no view.
        if (!hasPresenter()) {
            removeSelf()
            return null
        }
        rootView = inflater.inflate(LayoutResources.fragmentCalendarList, container, false)
        initViews()
        initRecycler(inflater)
        initSecondarySwitcher()
        presenter.showCurrentDate()
        // Picks the first panel. An adapter with no items shows the loading tab. One whose
        // dataCount is 0 shows the list area with the no-data view. Otherwise both switchers stay
        // as built.
        if (adapter?.itemCount == 0) {
            primaryViewSwitcher?.select(1)
        } else if (adapter?.dataCount == 0) {
            primaryViewSwitcher?.select(0)
            secondaryViewSwitcher?.select(2)
        }
        // setLoaded in markVisible and setResumed here both call invokeIfReady, so whichever comes
        // second may trigger the action. onDestroyView calls clearResumed.
        analyticsHelper.setResumed().invokeIfReady()
        return rootView
    }

    /**
     * Stops the spinner and shows the empty view (secondary tab 1) inside the list area.
     */
    override fun refresh() {
        swipeRefreshLayout?.let { if (it.isRefreshing) it.setRefreshing(false) }
        primaryViewSwitcher?.select(0)
        secondaryViewSwitcher?.select(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the switchers makes later onItemsUpdated calls return early. The other show
        // methods then skip their tab changes through the null-safe calls.
        presenter.clearSubscriptions()
        primaryViewSwitcher = null
        secondaryViewSwitcher = null
    }

    /**
     * The adapter is emptied and the no-data view (secondary tab 2) is shown in the list area.
     */
    override fun clearEvents() {
        swipeRefreshLayout?.let { if (it.isRefreshing) it.setRefreshing(false) }
        adapter?.clearItems()
        primaryViewSwitcher?.select(0)
        secondaryViewSwitcher?.select(2)
    }

    override fun onDestroyView() {
        // Clearing the resumed flag means a later markVisible alone cannot satisfy the deferred
        // action until onCreateView sets it again.
        analyticsHelper.clearResumed()
        swipeRefreshLayout?.setOnRefreshListener(null)
        // Detaching the adapter and layout manager from the recycler releases them before the
        // fields are nulled.
        recyclerView?.let {
            it.clearOnScrollListeners()
            it.adapter = null
            it.layoutManager = null
        }
        // Every view reference is cleared before super.onDestroyView, so this fragment holds none of them
        // after this call.
        rootView = null
        swipeRefreshLayout = null
        recyclerView = null
        messageText = null
        dateDayText = null
        dateYearText = null
        adapter = null
        primaryViewSwitcher = null
        secondaryViewSwitcher = null
        super.onDestroyView()
    }

    /**
     * date must use the pattern yyyy-MM-dd. The day text gets the day number and full month name,
     * and the year text gets only the four-digit year.
     */
    override fun setDate(date: String) {
        if (!isActivityAlive) return
        if (dateDayText != null && dateYearText != null) {
            dateDayText?.text = AppUtils.reformatDate("yyyy-MM-dd", "d MMMM", date)
            dateYearText?.text = AppUtils.reformatDate("yyyy-MM-dd", "yyyy", date)
        }
    }

    override fun openItem(item: EconomicEvent) {
        if (!isActivityAlive) return
        val intent = Intent(requireContext(), ViewCalendarRouterActivity::class.java)
        // The event id is passed under the extra key "id" to ViewCalendarRouterActivity.
        intent.putExtra("id", item.id)
        startActivity(intent)
    }

    /**
     * Called by the swipe gesture. The spinner it shows is stopped later by setIndex,
     * onItemsUpdated, refresh or clearEvents.
     */
    override fun onRefresh() {
        presenter.refreshEvents()
    }

    public override fun onResume() {
        super.onResume()
        if (!isActivityAlive) return
        // A reload happens only when the views exist, PeakTracker.getInstance().updatePeak(6)
        // returns true, and the primary switcher is not already on the loading tab.
        if (primaryViewSwitcher != null && recyclerView != null && PeakTracker.getInstance()
                .updatePeak(6)
        ) {
            if (primaryViewSwitcher == null || primaryViewSwitcher?.selectedId != 1) {
                primaryViewSwitcher?.select(1)
                presenter.refreshEvents()
                // After the refresh request the list also jumps to the top if it was scrolled.
                if (recyclerView != null && recyclerView?.computeVerticalScrollOffset()!! > 0) {
                    recyclerView?.scrollToPosition(0)
                }
            }
        }
    }

    companion object {
        private fun onPrevClick(view: CalendarListView, v: View?) {
            view.presenter.previousDay()
        }

        private fun onNextClick(view: CalendarListView, v: View?) {
            view.presenter.nextDay()
        }

        private fun onTodayClick(view: CalendarListView, v: View?) {
            view.presenter.showDatePicker()
        }

        private fun onRetryClick(view: CalendarListView, v: View?) {
            // The loading tab is shown before the request, replacing the error layout that held
            // the retry button.
            view.primaryViewSwitcher?.select(1)
            view.presenter.refreshEvents()
        }
    }

    // 0: list, 1: empty view, 2: no-data view
    private fun initSecondarySwitcher() {
        // Must run after initRecycler, because tab 0 registers recyclerView. Run any earlier and
        // that tab would get null.
        secondaryViewSwitcher = TabSelector().apply {
            addTab(0, recyclerView)
            addTab(1, rootView?.findViewById(IdResources.emptyView))
            addTab(2, rootView?.findViewById(IdResources.noDataView))
        }
    }
}
