/*
 * Shows the favorites list in a pull-to-refresh RecyclerView and switches among the list, a
 * message view and a placeholder as the FavoritesPresenter reports results. onCreateView inflates
 * the layout, wires the views and the TabSelector in initViews, builds the list in initRecycler
 * and then starts the presenter. Resuming, pulling to refresh, the retry button and a ready
 * transition all ask the presenter to refresh. The presenter answers through showItems, showEmpty
 * or showError; each stops the refresh spinner and selects one tab id. onDestroyView drops every
 * view reference, so the next onCreateView builds them again.
 */
package com.wellelia.main.code.fragments.favoritesListFragment

import app.list.ItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.presenter.BaseScreenFragment
import com.wellelia.main.MainApp
import com.wellelia.main.activity.ViewAnalyticsRouterActivity
import com.wellelia.main.code.views.StrongRecyclerView
import app.favorites.FavoritesCallbacks
import favorites.FavoritesPresenter
import favorites.FavoritesView
import app.model.SignalListItem
import resources.ColorResources
import app.core2.DrawableIds
import app.core2.IdResources
import resources.LayoutResources
import resources.StringResources
import app.util.TabSelector

class FavoritesListView : BaseScreenFragment<FavoritesPresenter>(), FavoritesView, FavoritesCallbacks,
    SwipeRefreshLayout.OnRefreshListener {

    private var rootView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: StrongRecyclerView? = null
    /**
     * Typed as a general adapter, so calls that only ItemAdapter offers go through as? casts and
     * are skipped if the adapter is of another type.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    private var messageView: TextView? = null
    /**
     * Maps tab ids to views: 0 is the refresh layout wrapping the list, 2 the message layout and 3
     * the placeholder layout; no view is registered under id 1 here.
     */
    private var stateSwitcher: TabSelector? = null


    private fun initRecycler(inflater: LayoutInflater) {

        recyclerView = rootView?.findViewById(IdResources.favoritesList)
        recyclerView?.apply {
            setHasFixedSize(true)
            isVerticalScrollBarEnabled = false
            // Item and predictive animations are turned off, so list updates from setItems redraw
            // without animation.
            itemAnimator = null
            layoutAnimation = null
            setClipToPadding(false)
        }

        val activity = getActivity()

        val localLayoutManager = object : LinearLayoutManager(activity) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        recyclerView?.layoutManager = localLayoutManager

        // The adapter is built once per view lifetime. onDestroyView sets it to null, so a recreated view
        // always gets a new ItemAdapter.
        if (adapter == null) {
            adapter = ItemAdapter(
                inflater, recyclerView, this, subscriptions
            ).apply {
                // The list is marked as having reached its end as soon as the adapter is created;
                // nothing in this class adds a paging scroll listener.
                setEndReached(true)
            }
        }

        // Runs after the adapter exists, so the branch in refreshItemDecorations that sets the end
        // flag can reach it.
        refreshItemDecorations()

        recyclerView?.adapter = adapter
    }


    fun refreshItemDecorations() {
        // Does nothing when the activity is gone or the list was not found. If decorations are
        // present, it asks the RecyclerView to re-measure them; if there are none, it only sets
        // the ItemAdapter's end flag again.
        if (!isActivityAlive) {
            return
        }

        if (recyclerView == null) {
            return
        }

        // decorations already added
        if (recyclerView!!.itemDecorationCount > 0) {
            recyclerView?.invalidateItemDecorations()
        } else {
            (adapter as? ItemAdapter)?.setEndReached(true)
        }

    }


    private fun initViews() {
        // list of items
        refreshLayout = rootView?.findViewById(IdResources.swipeRefresh)
        refreshLayout?.run {
            // The spinner gets a custom background colour only in night mode; the four scheme
            // colours apply in both modes.
            if (MainApp.isNightMode) {
                refreshLayout?.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        context, ColorResources.refreshBackground
                    )
                )
            }
            setColorSchemeResources(
                ColorResources.refreshSchemeFirst,
                ColorResources.refreshSchemeSecond,
                ColorResources.refreshSchemeThird,
                ColorResources.refreshSchemeFourth
            )
            // this@FavoritesListView is needed because inside run, this is the SwipeRefreshLayout.
            setOnRefreshListener(this@FavoritesListView)
        }

        val stateBlank = rootView?.findViewById<View>(IdResources.messageLayout) as LinearLayout?

        val stateError = rootView?.findViewById<View>(IdResources.placeholderLayout) as FrameLayout?

        val stateEmpty = rootView?.findViewById<View>(IdResources.placeholderAction) as LinearLayout?
        stateEmpty?.visibility = View.GONE
        // The placeholder's icon and text get the favorites-empty content, and the
        // placeholderAction view was hidden just above, so the empty placeholder shows no action.
        val iconEmpty = rootView?.findViewById<ImageView>(IdResources.placeholderIcon)
        iconEmpty?.setImageResource(DrawableIds.favoritesEmpty)
        val labelEmpty = rootView?.findViewById<TextView>(IdResources.placeholderText)
        labelEmpty?.setText(StringResources.favoritesEmpty)

        // error message text
        messageView = rootView?.findViewById(IdResources.messageText)


        val retryButton = rootView?.findViewById<Button>(IdResources.messageButton)
        // Retry only asks the presenter to refresh; it leaves the visible tab and the spinner as
        // they are until a result arrives.
        retryButton?.setOnClickListener(::onRetryClick)

        stateSwitcher = TabSelector().apply {
            addTab(0, refreshLayout)
            addTab(2, stateBlank)
            addTab(3, stateError)
        }

    }

    private fun onRetryClick(view: View) {
        presenter.refresh()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutResources.favoritesListFragment, container, false)

        // The order matters: initViews and initRecycler set up the switcher and adapter before
        // presenter.start, because showItems returns early while adapter is null.
        initViews()
        initRecycler(inflater)
        presenter.start()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first one after onCreateView has started the
        // presenter.
        presenter.refresh()
    }

    override fun onTransitionReady() {
        super.onTransitionReady()

        // If the list is scrolled down, a ready transition only jumps back to the top. At the top,
        // it shows the spinner and refreshes, but not while a refresh spinner is already running,
        // so no second request is made.
        val currentRecyclerView = recyclerView ?: return

        if (currentRecyclerView.computeVerticalScrollOffset() > 0) {
            currentRecyclerView.scrollToPosition(0)

        } else {
            if (refreshLayout?.isRefreshing == false) {
                refreshLayout?.isRefreshing = true
                presenter.refresh()
            }

        }

    }


    override fun onRefresh() {
        presenter.refresh()
    }

    override fun openAnalytics(analyticsId: String) {
        if (!isActivityAlive) {
            return
        }
        val intent = Intent(requireActivity(), ViewAnalyticsRouterActivity::class.java)
        // The analytics id travels under the "externalId" extra key.
        intent.putExtra("externalId", analyticsId)
        startActivity(intent)
    }


    override fun showError(resId: Int) {
        // Each result callback stops the pull-to-refresh spinner first, so the spinner does not
        // keep running after an answer arrives.
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout?.isRefreshing = false
        }

        messageView?.setText(resId)
        // Tab 2 is the message layout; its text is set just above.
        stateSwitcher?.select(2)
    }

    override fun showEmpty() {
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout?.isRefreshing = false
        }
        // Tab 3 is the placeholder layout, which initViews filled with the favorites-empty icon
        // and text.
        stateSwitcher?.select(3)
    }

    override fun showItems(items: ArrayList<*>) {
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout?.isRefreshing = false
        }
        // If there is no adapter, the items are dropped and the visible tab stays as it was,
        // though the spinner has already stopped.
        if (adapter == null) {
            return
        }

        (adapter as? ItemAdapter)?.setItems(items as ArrayList<SignalListItem>)

        stateSwitcher?.select(0)
    }


    override fun onDestroy() {
        super.onDestroy()
        stateSwitcher = null
    }


    override fun onDestroyView() {
        // The listener is detached and every view reference cleared before super.onDestroyView(). Nothing
        // built in onCreateView outlives the view.
        refreshLayout?.setOnRefreshListener(null)

        recyclerView?.apply {
            clearOnScrollListeners()
            // Detaching the adapter and layout manager from the RecyclerView lets them be released
            // with the old view.
            adapter = null
            layoutManager = null
        }

        rootView = null
        refreshLayout = null
        recyclerView = null
        adapter = null

        messageView = null
        stateSwitcher = null

        super.onDestroyView()
    }

    companion object

}
