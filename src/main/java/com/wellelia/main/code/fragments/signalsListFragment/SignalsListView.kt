/*
 * Shows a signals list inside a fragment, using the same four-panel TabSelector and
 * presenter-driven loading as the market list, and adds a timeframe picker and a classic display
 * mode. onCreate reads the classic flag from Prefs before any view exists, so initViews can hide
 * the timeframe row and initRecycler can pass the flag to SignalsAdapter. The presenter delivers
 * pairs to showItems, which only updates the adapter; showContent or onDataLoaded selects the
 * content panel separately. openSignalDetails starts ViewSignalsRouterActivity with a pair and its
 * timeframe data as JSON. Many entry points check isActivityAlive() first, and onDestroyView drops
 * all view references.
 */
package com.wellelia.main.code.fragments.signalsListFragment

import android.content.Context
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
import listeners.OptionListener as AlertCallback
import listing.ListContentView
import app.catalog.TimeframeLabels
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewSignalsRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import com.google.gson.Gson
import app.core.PeakTracker
import app.list.SignalsAdapter
import app.model.OptionItem as DialogItem
import app.core2.Color2
import app.core2.DrawableIds
import app.core2.IdResources
import app.core2.IdResourcesB
import app.core2.IdResourcesC
import app.ui.SignalsCallback
import signals.SignalsListContract
import signals.SignalsListPresenter
import ui.presenter.BaseScreenFragment
import app.util.AppUtils
import app.util.DeferredAction
import app.util.DialogFactory
import app.util.ListDividerDecoration
import app.util.Prefs
import app.util.TabSelector
import java.util.HashMap
import java.util.LinkedHashMap

class SignalsListView : BaseScreenFragment<SignalsListPresenter>(), SignalsListContract,
    SwipeRefreshLayout.OnRefreshListener, SignalsCallback, ListContentView {
    companion object

    // ------------------------------------------------------
    // Members
    // ------------------------------------------------------

    private var rootView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    private var emptyView: TextView? = null

    /**
     * The timeframe row and its label are shown only when classicView is false.
     */
    private var timeframeLabel: TextView? = null
    private var timeframeRow: LinearLayout? = null

    private var adapter: SignalsAdapter? = null
    /**
     * Set from the "SIGNALS_CLASSIC_VIEW" pref in onCreate; after that, only setClassicView
     * changes it.
     */
    private var classicView = false
    private var stateManager: TabSelector? = null

    private val lifecycleHelper = DeferredAction(this)

    // ------------------------------------------------------
    // Initializer
    // ------------------------------------------------------

    private fun initRecycler(inflater: LayoutInflater?) {
        recyclerView = rootView?.findViewById(IdResources.recyclerView)
        recyclerView?.apply {
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            // Disable item and layout animations
            itemAnimator = null
            layoutAnimation = null
            clipToPadding = false
        }

        // Bottom divider with a 48 dp spacing argument; setLastDivider below gives it a drawable.
        val decoration = ListDividerDecoration(null, AppUtils.dpToPxRaw(48.0), ListDividerDecoration.Edge.BOTTOM)

        // With no activity this returns before the decoration, layout manager and adapter are set;
        // the adapter stays null, so the itemCount == 0 checks in onCreateView and onReady are
        // false.
        val ctx = activity ?: return

        decoration.setLastDivider(ContextCompat.getDrawable(ctx, DrawableIds.listDivider))

        recyclerView?.addItemDecoration(decoration)

        val layoutManager = object : LinearLayoutManager(ctx) {
            override fun supportsPredictiveItemAnimations() = false
        }

        recyclerView?.layoutManager = layoutManager
        if (adapter == null) {
            // The adapter gets classicView as it stands now; later changes reach it through
            // setCompact in setClassicView.
            adapter = SignalsAdapter(ctx, inflater, recyclerView, this@SignalsListView.classicView, this@SignalsListView,
                subscriptions)
        }
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        val contentLayout = rootView?.findViewById<FrameLayout>(IdResources.contentLayout)

        timeframeRow = rootView?.findViewById(IdResources.timeframeRow)
        timeframeRow?.visibility = if (classicView) View.GONE else View.VISIBLE

        timeframeLabel = rootView?.findViewById(IdResources.timeframeLabel)
        timeframeRow?.setOnClickListener { onTimeframeClick() }

        // Defaults to "m1" when nothing is stored; a key missing from TimeframeLabels.timeframes()
        // gives null, and the label shows as empty.
        val timeframe = Prefs.getString("SIGNALS_TIMEFRAME", "m1")
        timeframeLabel?.text = TimeframeLabels.timeframes()[timeframe]

        refreshLayout = rootView?.findViewById(IdResources.swipeRefresh)
        if (MainApp.isNightMode && refreshLayout != null) {
            val ctx = context ?: return
            val spinnerColor = ContextCompat.getColor(ctx, Color2.refreshBackground)
            refreshLayout?.setProgressBackgroundColorSchemeColor(spinnerColor)
        }

        refreshLayout?.setColorSchemeResources(
            Color2.refreshColor1,
            Color2.refreshColor2,
            Color2.refreshColor3,
            Color2.refreshColor4
        )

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
        stateManager = TabSelector().apply {
            // Unlike the market list, panel 0 here is the content FrameLayout, not the
            // SwipeRefreshLayout.
            addTab(0, contentLayout)
            addTab(1, loadingViewPlaceholder)
            addTab(2, errorLayout)
            addTab(3, emptyLayout)
        }
    }

    /**
     * Opens the picker only while the activity is alive and the label and adapter exist, passing
     * the same "SIGNALS_TIMEFRAME" key that initViews reads.
     */
    private fun onTimeframeClick() {
        if (!isActivityAlive() || timeframeLabel == null || adapter == null) {
            return
        }

        showDialog(
            DialogFactory.createRadioDialog(
                activity,
                resources.getString(IdResourcesC.timeframeTitle), "SIGNALS_TIMEFRAME", TimeframeLabels.timeframes()
            ) { _, timeframeId, text -> applyTimeframe(timeframeId, text) }
        )
    }

    /**
     * Updates the label and the adapter's timeframe; the presenter is not asked to reload.
     */
    private fun applyTimeframe(tag: String, label: String) {
        timeframeLabel?.text = label
        adapter?.setTimeframe(tag)
    }

    /**
     * Shows the loading panel and then loads; the result replaces it through the show methods.
     */
    private fun onFooterClick() {
        stateManager?.select(1)
        presenter.load()
    }

    private fun onRetryClick() {
        stateManager?.select(1)
        presenter.load()
    }

    override fun showSingleChoiceDialog(
        context: Context,
        title: String,
        items: Array<DialogItem>,
        selectedId: Int,
        alertInterface: AlertCallback
    ) {
        // The dialog is shown only while the activity is alive; otherwise the call does nothing.
        if (isActivityAlive()) {
            showDialog(DialogFactory.createListDialog(context, title, items, selectedId, alertInterface))
        }
    }

    /**
     * Loads only when the adapter exists and is empty; a null adapter makes the comparison false.
     */
    override fun onReady() {
        if (adapter?.itemCount == 0) {
            presenter.load()
        }
    }

    /**
     * Does nothing when the activity is gone, data is null or pair is empty; otherwise data is
     * serialized by Gson into a JSON object string under the "timeFrames" extra, next to "pair".
     */
    override fun openSignalDetails(pair: String, data: HashMap<*, *>?) {
        if (!isActivityAlive()) return

        data?.let { safeData ->
            if (pair.isNotEmpty()) {
                try {
                    val intent = Intent(activity, ViewSignalsRouterActivity::class.java).apply {
                        putExtra("pair", pair)
                        putExtra("timeFrames", Gson().toJson(safeData))
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun markVisible() {
        super.markVisible()
        lifecycleHelper.setLoaded().invokeIfReady()
    }

    /**
     * Same two-step behavior as the market list: scrolled down, it only jumps to the top; at
     * offset 0 it shows the spinner and reloads, unless a refresh is already running.
     */
    override fun onTransitionReady() {
        super.onTransitionReady()

        if (!isActivityAlive()) return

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

    /**
     * Starts a spinner refresh only when no refresh is running and the loading panel is not
     * selected.
     */
    override fun onPrepareDialog() {
        super.onPrepareDialog()

        if (!isActivityAlive()) return

        if (refreshLayout != null && refreshLayout?.isRefreshing == false) {
            if (stateManager?.selectedId != 1) {
                refreshLayout?.isRefreshing = true
                presenter.load()
            }
        }
    }

    // ------------------------------------------------------
    // View control public methods
    // ------------------------------------------------------

    override fun showItems(items: LinkedHashMap<*, *>) {
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.isRefreshing = false
        }

        adapter?.updatePairs(items)
    }

    /**
     * Falls back to the defaultError string resource.
     */
    override fun showDefaultError() {
        if (isActivityAlive()) {
            showError(IdResourcesC.defaultError)
        }
    }

    /**
     * Returns early when the activity is gone, so neither the spinner nor the panel changes.
     */
    override fun showError(resId: Int) {
        if (!isActivityAlive()) {
            return
        }

        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.isRefreshing = false
        }
        emptyView?.setText(resId)
        stateManager?.select(2)
    }

    override fun showEmpty() {
        if (!isActivityAlive()) {
            return
        }
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.isRefreshing = false
        }

        stateManager?.select(3)
    }

    /**
     * Selects panel 0; onDataLoaded calls this, and onLoadFailed calls showDefaultError.
     */
    override fun showContent() {
        stateManager?.select(0)
    }

    override fun onDataLoaded() = showContent()

    override fun onLoadFailed() = showDefaultError()

    // ------------------------------------------------------
    // Overrides
    // ------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before onCreateView, so initViews and initRecycler both see the stored mode.
        classicView = Prefs.getBoolean("SIGNALS_CLASSIC_VIEW", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(IdResourcesB.fragmentSignalsList, container, false)

        initViews()
        initRecycler(inflater)
        presenter.start()

        // Selects the loading panel only when the adapter exists and has no rows after
        // presenter.start().
        if (adapter?.itemCount == 0) {
            stateManager?.select(1)
        }

        lifecycleHelper.setResumed().invokeIfReady()

        return rootView
    }

    /**
     * Returns true only when the switch was applied: the activity is alive, no refresh is running,
     * the loading panel is not selected and the adapter has at least one row; in any other case
     * nothing changes and it returns false.
     */
    fun setClassicView(classicView: Boolean): Boolean {
        if (!isActivityAlive() || refreshLayout == null || refreshLayout?.isRefreshing == true) {
            return false
        }

        if (stateManager?.selectedId != 1) {
            val adapter = adapter
            if (adapter != null && adapter.getItemCount() > 0) {
                this.classicView = classicView
                // The timeframe row is hidden in classic mode and shown otherwise, matching
                // initViews.
                timeframeRow?.visibility = if (classicView) View.GONE else View.VISIBLE
                adapter.setCompact(classicView)
                return true
            }
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        stateManager = null
    }

    override fun onDestroyView() {
        // The refresh listener is removed first, so no refresh callback reaches the views being
        // released.
        refreshLayout?.setOnRefreshListener(null)

        // Detach adapter and layout manager
        recyclerView?.clearOnScrollListeners()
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
        // The timeframe views are dropped here too, so onTimeframeClick and applyTimeframe see
        // null until the next onCreateView.
        timeframeLabel = null
        timeframeRow = null
        stateManager = null

        // Clear lifecycle helper state
        lifecycleHelper.clearResumed()

        super.onDestroyView()
    }

    /**
     * The spinner is already shown by SwipeRefreshLayout; showItems, showError or showEmpty turns
     * it off.
     */
    override fun onRefresh() {
        presenter.load()
    }

    override fun onResume() {
        super.onResume()

        if (!isActivityAlive()) {
            return
        }

        val currentStateManager = stateManager ?: return
        val currentRecyclerView = recyclerView ?: return

        // Same reload rule as the market list, with updatePeak(4) in place of 5: it reloads and
        // scrolls to the top only when this returns true and the loading panel is not already
        // selected.
        if (PeakTracker.getInstance().updatePeak(4)) {
            if (currentStateManager.selectedId != 1) {
                currentStateManager.select(1)
                presenter.load()
                if (currentRecyclerView.computeVerticalScrollOffset() > 0) {
                    currentRecyclerView.scrollToPosition(0)
                }
            }
        }
    }
}
