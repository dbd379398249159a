/*
 * Shows a refreshable list of CountryItem entries, with four views switched by a TabSelector:
 * content, loading, error and no results. onCreateView inflates the layout, builds the views and
 * the recycler, and starts the presenter, which answers through showItems, onUpdated, showError
 * and showNoResults. A refresh can start from a swipe, the retry or contact button, onReady with
 * an empty adapter, onTransitionReady when the list is at the top, or onResume when PeakTracker
 * allows it. Clicking an item opens ViewInterestRouterActivity with the item's fields as extras.
 */
package com.wellelia.main.code.fragments.interestListFragment

import app.list.CountryListAdapter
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
import ui.presenter.BaseScreenFragment
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewInterestRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import com.google.gson.Gson
import app.countries.ChangeNotifier
import interest.InterestPresenter
import interest.InterestView
import listing.ListContentView
import app.model.CountryItem
import app.core2.Color2
import app.core2.DrawableIds
import app.core2.IdResources
import app.core2.IdResourcesB
import app.core.PeakTracker
import app.util.AppUtils
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector

class InterestListView : BaseScreenFragment<InterestPresenter>(), InterestView, SwipeRefreshLayout.OnRefreshListener, ListContentView, ChangeNotifier {

    private var rootView: View? = null
    private var progressBar: SwipeRefreshLayout? = null
    private var rv: StrongRecyclerView? = null
    private var errorText: TextView? = null
    private var adapter: CountryListAdapter? = null
    private var stateSwitcher: TabSelector? = null
    /**
     * Marked resumed in onCreateView and loaded in markVisible. invokeIfReady is called after each
     * mark, so whichever of the two happens second can trigger it.
     */
    private val viewTracker = DeferredAction(this)

    private fun initRecycler(inflater: LayoutInflater) {
        rv = rootView?.findViewById<StrongRecyclerView>(IdResources.interestRecycler)
        if (rv != null) {
            rv?.setHasFixedSize(true)
            rv?.isVerticalScrollBarEnabled = false
            rv?.itemAnimator = null
            rv?.layoutAnimation = null
            rv?.clipToPadding = false
        }

        // Called here while rv is freshly set and has no decoration, so the divider decoration is
        // added now. Later calls only invalidate it.
        onCountChanged()

        val linearLayoutManager = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        rv?.layoutManager = linearLayoutManager

        if (adapter == null) {
            adapter = CountryListAdapter(inflater, rv, this@InterestListView, subscriptions)
        }
        rv?.adapter = adapter
    }

    private fun initViews() {
        progressBar = rootView?.findViewById<SwipeRefreshLayout>(IdResources.swipeRefreshLayout)

        // Only night mode gets a custom spinner background; in day mode the widget's default
        // background stays.
        if (MainApp.isNightMode) {
            val context = context
            if (context != null) {
                progressBar?.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        context,
                        Color2.refreshBackground
                    )
                )
            }
        }

        progressBar?.setColorSchemeResources(
            Color2.refreshColorFirst,
            Color2.refreshColorSecond,
            Color2.refreshColorThird,
            Color2.refreshColorFourth
        )
        progressBar?.setOnRefreshListener(this@InterestListView)

        val noResultsView = rootView?.findViewById<FrameLayout>(IdResources.noResultsLayout)

        val contactButton = rootView?.findViewById<LinearLayout>(IdResources.contactButton)

        // Both the contact button and the retry button switch to the loading view (1) before
        // asking the presenter to refresh, so the user sees progress right away.
        contactButton?.setOnClickListener {
            stateSwitcher?.select(1)
            presenter.refresh()
        }

        val loadingLayout = rootView?.findViewById<LinearLayout>(IdResources.loadingLayout)
        val errorLayout = rootView?.findViewById<LinearLayout>(IdResources.errorLayout)

        errorText = rootView?.findViewById<TextView>(IdResources.errorText)

        val retryButton = rootView?.findViewById<Button>(IdResources.retryButton)
        retryButton?.setOnClickListener {
            stateSwitcher?.select(1)
            presenter.refresh()
        }

        // 0 content, 1 loading, 2 error, 3 no results
        stateSwitcher = TabSelector()
        stateSwitcher?.addTab(0, progressBar)
        stateSwitcher?.addTab(1, loadingLayout)
        stateSwitcher?.addTab(2, errorLayout)
        stateSwitcher?.addTab(3, noResultsView)
    }

    override fun onReady() {
        // A null adapter, before onCreateView or after onDestroyView, triggers no refresh.
        if(adapter != null && adapter?.itemCount == 0) {
            presenter.refresh()
        }
    }

    override fun markVisible() {
        super.markVisible()
        viewTracker.setLoaded().invokeIfReady()
    }

    /**
     * A scrolled list is only scrolled back to the top. A list already at the top starts a spinner
     * refresh unless one is running. For example, the first trigger at offset 300 scrolls up, and
     * a second trigger at offset 0 refreshes.
     */
    override fun onTransitionReady() {
        super.onTransitionReady()

        rv?.let { recycler ->
            if(recycler.computeVerticalScrollOffset() > 0) {
                recycler.scrollToPosition(0)
            } else {
                progressBar?.takeIf { !it.isRefreshing }?.let {
                    progressBar?.setRefreshing(true)
                    presenter.refresh()
                }
            }
        }
    }

    /**
     * Stops the spinner so it is not still running when the content view (0) is selected again
     * later.
     */
    override fun showError(text: Int) {
        progressBar?.takeIf{ it.isRefreshing }?.setRefreshing(false)
        errorText?.setText(text)
        stateSwitcher?.select(2)
    }

    /**
     * Does nothing after onDestroyView, because progressBar and stateSwitcher are null by then.
     * The spinner is stopped before the content view is shown.
     */
    override fun onUpdated() {
        if(isActivityAlive()) {
            progressBar?.let {
                stateSwitcher?.apply {
                    if (it.isRefreshing) {
                        progressBar?.setRefreshing(false)
                    }

                    select(0)
                }
            }
        }
    }

    /**
     * This method adds at most one decoration. On the first call the count is 0 and the divider is
     * added; later calls see a count of 1 and only invalidate, so offsets are recomputed for the
     * new item count.
     */
    override fun onCountChanged() {
        if(rv == null) {
            return
        }

        val itemDecoration = rv!!.itemDecorationCount
        if(itemDecoration > 0) {
            rv!!.invalidateItemDecorations()
            return
        }

        val decoration = ListDividerDecoration(
            ContextCompat.getDrawable(requireActivity(), DrawableIds.listDivider),
            intArrayOf(AppUtils.dpToPx(12), AppUtils.dpToPx(48)),
            arrayOf(ListDividerDecoration.Edge.TOP, ListDividerDecoration.Edge.BOTTOM)
        )
        decoration.setDrawFirst(false)
        decoration.setBottomOffset(AppUtils.dpToPx(14))
        rv?.addItemDecoration(decoration)
    }

    /**
     * Scrolls to the top before the new items replace the old ones. It does not change the visible
     * view; onUpdated selects content.
     */
    override fun showItems(items: ArrayList<CountryItem?>) {
        if(rv != null && rv!!.computeVerticalScrollOffset() > 0) {
            rv!!.scrollToPosition(0)
        }

        adapter?.setItems(items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(IdResourcesB.interestListFragment, container, false)

        initViews()

        initRecycler(inflater)

        presenter.start()

        // The loading view is shown only while the adapter holds no items.
        if(adapter != null && adapter?.itemCount == 0) {
            stateSwitcher?.select(1)
        }

        // Pairs with setLoaded in markVisible; see viewTracker.
        viewTracker.setResumed().invokeIfReady()
        return this.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        stateSwitcher = null
    }

    /**
     * Each field is sent as its own extra, with history serialized to a JSON string by Gson. An
     * exception while building or starting the intent ends the click with no action.
     */
    override fun onItemClick(item: CountryItem?) {
        if(!isActivityAlive() || item == null) {
            return
        }

        try {
            val intent = Intent(requireActivity(), ViewInterestRouterActivity::class.java)
            intent.putExtra("id", item.id)
            intent.putExtra("countryCode", item.countryCode)
            intent.putExtra("bank", item.bank)
            intent.putExtra("rate", item.rate)
            intent.putExtra("modificationDate", item.modificationDate)
            intent.putExtra("history", Gson().toJson(item.history))
            startActivity(intent)
        } catch (ex: Exception) {
        }
    }

    override fun onDestroyView() {
        // Detaches the swipe listener so a gesture can no longer reach this fragment once its view
        // is gone.
        progressBar?.setOnRefreshListener(null)

        if (rv != null) {
            rv?.clearOnScrollListeners()
            rv?.adapter = null
            rv?.layoutManager = null
        }

        (rootView as? ViewGroup)?.removeAllViews()

        adapter = null
        rootView = null
        progressBar = null
        rv = null
        errorText = null
        stateSwitcher = null
        super.onDestroyView()
    }

    override fun showNoResults() {
        progressBar?.takeIf{ it.isRefreshing }?.setRefreshing(false)
        stateSwitcher?.select(3)
    }

    /**
     * A swipe already shows the spinner, so only the presenter is asked and the visible view is
     * left unchanged.
     */
    override fun onRefresh() {
        presenter.refresh()
    }

    override fun onResume() {
        super.onResume()

        // These null checks make onResume a no-op once onDestroyView has cleared the switcher and recycler.
        if(isActivityAlive() && stateSwitcher != null && rv != null) {
            // A refresh starts only when updatePeak(7) returns true and the loading state (1)
            // isn't already shown, so repeated onResume calls don't stack requests.
            if(PeakTracker.getInstance().updatePeak(7) && stateSwitcher!!.selectedId != 1) {
                stateSwitcher!!.select(1)
                presenter.refresh()
                if(rv!!.computeVerticalScrollOffset() > 0) {
                    rv!!.scrollToPosition(0)
                }
            }
        }
    }

    companion object
}
