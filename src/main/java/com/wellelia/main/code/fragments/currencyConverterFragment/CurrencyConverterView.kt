/*
 * A screen fragment that converts an amount between two currencies and lists items priced in a
 * chosen table currency. onCreateView inflates the layout, bindViews looks up and wires every
 * view, and then the presenter is asked to show its currencies; the presenter answers through
 * displayCurrencies, updateSelection and showError. Typing into either amount field goes through
 * convertInput, which writes the result into the other field using the prices of the presenter's
 * first and second currencies. A reload comes from a pull, the retry button, onReady,
 * onTransitionReady or onResume, and contentSwitcher picks between the content, loading and error
 * layouts. onDestroyView drops every view reference, so bindViews must run again before any view
 * is touched.
 */
package com.wellelia.main.code.fragments.currencyConverterFragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.wellelia.main.MainApp
import com.wellelia.main.code.views.StrongRecyclerView

import app.core.LanguageProvider
import app.core.PeakTracker
import res.ColorResources
import app.core2.IdResources
import res.LayoutResources
import app.core2.RtlLocales

import app.list.ItemListAdapter3

import app.util.AppUtils
import app.util.DeferredAction
import app.util.ListDividerDecoration
import app.util.TabSelector

import app.converter.ConverterPresenter
import app.contract.ConverterView
import app.callback.ListCallback

import ui.presenter.BaseScreenFragment

import listing.ListContentView

/**
 * The presenter drives this fragment through the ConverterView callbacks, the list adapter reports
 * back through ListContentView and ListCallback, and a pull on the SwipeRefreshLayout lands in
 * onRefresh.
 */
class CurrencyConverterView : BaseScreenFragment<ConverterPresenter>(), ConverterView,
    ListContentView, ListCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated root that every findViewById lookup in bindViews goes through; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var rootView: View? = null

    private var swipeRefresh: SwipeRefreshLayout? = null

    private var messageText: TextView? = null
    private var sourceCodeText: TextView? = null
    private var targetCodeText: TextView? = null
    private var sourceNoteText: TextView? = null
    private var targetNoteText: TextView? = null
    private var totalText: TextView? = null

    private var sourceInput: EditText? = null
    private var targetInput: EditText? = null

    private var scrollView: NestedScrollView? = null
    private var listAdapter: ItemListAdapter3? = null
    /**
     * Tab ids: 0 is the swipe layout holding the content, 1 is loading and 2 is error; onResume
     * reads id 1 to avoid starting a second load.
     */
    private var contentSwitcher: TabSelector? = null       // swipe ↔ loading ↔ error
    /**
     * Tab 0 is registered with a null view, and onListUpdated selects it in place of the list
     * overlay at tab 1.
     */
    private var placeholderSwitcher: TabSelector? = null   // nothing ↔ list overlay

    /**
     * Last vertical offset of the scroll view, written by onScrollChanged; onTransitionReady
     * treats 0 as "at the top".
     */
    private var scrollOffsetY = 0
    /**
     * Marked loaded in markVisible and resumed in onCreateView, with invokeIfReady after each
     * mark; onDestroyView clears only the resumed mark.
     */
    private val lifecycleDelegate: DeferredAction = DeferredAction(this)

    // Initialize & wire up all views — called once from onCreateView
    private fun bindViews(inflater: LayoutInflater) {
        // Swipe-to-refresh setup
        swipeRefresh = rootView?.findViewById(IdResources.swipeRefresh)
        // Only night mode sets a spinner background colour; otherwise the widget keeps its
        // default.
        if (MainApp.isNightMode) {
            swipeRefresh?.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.refreshBackground
                )
            )
        }
        swipeRefresh?.setColorSchemeResources(
            ColorResources.refreshFirst,
            ColorResources.refreshSecond,
            ColorResources.refreshThird,
            ColorResources.refreshFourth
        )
        // Pulls go to onRefresh; onDestroyView removes this listener before the view references
        // are dropped.
        swipeRefresh?.setOnRefreshListener(this)

        // View groups for tab selector (swipe / loading / error)
        val loadingLayout =
            rootView?.findViewById<LinearLayout>(IdResources.loadingLayout)
        val errorLayout =
            rootView?.findViewById<LinearLayout>(IdResources.errorLayout)
        messageText = rootView?.findViewById(IdResources.errorMessage)

        // Button for "retry"
        rootView?.findViewById<Button>(IdResources.retryButton)
            ?.setOnClickListener { view: View? -> this.onRetryClicked(view) }

        // Source currency container
        rootView?.findViewById<LinearLayout>(IdResources.sourceCurrencyLayout)
            ?.setOnClickListener { view: View? ->
                this.onPickSourceCurrency(
                    view
                )
            }

        // Target currency container
        rootView?.findViewById<LinearLayout>(IdResources.targetCurrencyLayout)
            ?.setOnClickListener { view: View? ->
                this.onPickTargetCurrency(
                    view
                )
            }

        sourceCodeText = rootView?.findViewById(IdResources.sourceCurrencyCode)
        targetCodeText = rootView?.findViewById(IdResources.targetCurrencyCode)
        sourceNoteText = rootView?.findViewById(IdResources.sourceCurrencyNote)
        targetNoteText = rootView?.findViewById(IdResources.targetCurrencyNote)

        // Button to swap currencies
        val swapButton = rootView?.findViewById<ImageView>(IdResources.swapButton)
        swapButton?.setOnClickListener { view: View? -> this.onSwapClicked(view) }

        // Mirror the swap button for RTL locales
        if (AppUtils.containsAny(
                LanguageProvider.getLanguage(),
                RtlLocales.rtlLocales
            ) && swapButton != null
        ) swapButton.setRotationY(180f)

        sourceInput = rootView?.findViewById<EditText>(IdResources.sourceAmount)
        sourceInput?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            this.onSourceEditorAction(
                v, actionId, event
            )
        }
        sourceInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the focused field converts, so the setText that convertInput makes on the
                // other field fires that field's watcher without converting back again.
                if (sourceInput?.isFocused() == true) convertInput(
                    s, false
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        targetInput = rootView?.findViewById<EditText>(IdResources.targetAmount)
        targetInput?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            targetEditorAction(
                v, actionId, event
            )
        }
        targetInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirror of the source watcher with invert = true: an amount typed here is
                // converted into the source field.
                if (targetInput?.isFocused() == true) convertInput(
                    s, true
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        totalText = rootView?.findViewById(IdResources.accountTotal)
        rootView?.findViewById<LinearLayout>(IdResources.customizeLayout)
            ?.setOnClickListener { view: View? -> this.onCustomizeClicked(view) }

        val recyclerView = rootView?.findViewById<StrongRecyclerView>(IdResources.itemsList)
        if (recyclerView != null) {
            // Item animations and layout animation are turned off, so list updates show at once;
            // clipToPadding false lets rows draw into the padding area.
            recyclerView.setHasFixedSize(true)
            recyclerView.isVerticalScrollBarEnabled = false
            recyclerView.setItemAnimator(null)
            recyclerView.layoutAnimation = null
            recyclerView.clipToPadding = false
        }
        // The two sizes, 6dp and 24dp, are given in the same order as the TOP and BOTTOM edges.
        val dividerDecoration = ListDividerDecoration(
            null,
            intArrayOf(
                AppUtils.dpToPx(6),
                AppUtils.dpToPx(24)
            ),
            arrayOf(ListDividerDecoration.Edge.TOP, ListDividerDecoration.Edge.BOTTOM)
        )
        recyclerView?.addItemDecoration(dividerDecoration)
        recyclerView?.setLayoutManager(InitUiLayoutManager(requireActivity()))
        // An adapter that already exists is reused. onDestroyView clears it, so a later view gets a
        // new one.
        if (listAdapter == null) {
            listAdapter = ItemListAdapter3(inflater, recyclerView, this, subscriptions)
        }
        recyclerView?.setAdapter(listAdapter)

        scrollView = rootView?.findViewById(IdResources.scrollView)
        scrollView?.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            this.onScrollChanged(
                v, scrollX, scrollY, oldScrollX, oldScrollY
            )
        }


        // The ids added here are the ones passed to select elsewhere: 0 for content, 1 for loading
        // and 2 for error.
        contentSwitcher = TabSelector()
        contentSwitcher!!.addTab(0, swipeRefresh)
        contentSwitcher!!.addTab(1, loadingLayout)
        contentSwitcher!!.addTab(2, errorLayout)

        placeholderSwitcher = TabSelector()
        placeholderSwitcher!!.addTab(
            0,
            null
        )
        placeholderSwitcher!!.addTab(
            1,
            rootView?.findViewById<View>(IdResources.listOverlay)
        )
    }

    // Hides the keyboard on the done IME action
    private fun targetEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the keyboard is hidden.
        if (actionId == EditorInfo.IME_ACTION_DONE) AppUtils.toggleKeyboard(
            false,
            true,
            requireActivity()
        )
        return false
    }

    override fun markVisible() {
        super.markVisible()
        // Marks the fragment loaded and lets the delegate run if its other condition is already
        // met.
        lifecycleDelegate.setLoaded().invokeIfReady()
    }

    override fun onTransitionReady() {
        super.onTransitionReady()
        // At the top this starts a refresh. When scrolled down, for example scrollOffsetY = 300,
        // it only scrolls to 0 and does not reload. A refresh that is already running is not
        // started twice.
        if (this.isActivityAlive && scrollView != null) {
            // Scroll back to the top first; refresh only when already there
            if (scrollOffsetY != 0) {
                scrollView?.scrollTo(0, 0)
            } else if (swipeRefresh != null && swipeRefresh?.isRefreshing == false) {
                swipeRefresh?.setRefreshing(true)
                presenter.requestCurrencies()
            }
        }
    }

    // Triggered on loading error
    override fun showError(resId: Int) {
        // Stops the spinner before switching to the error tab, so a failed pull does not leave it
        // spinning.
        if (swipeRefresh != null && swipeRefresh?.isRefreshing == true) swipeRefresh?.setRefreshing(false)
        messageText?.setText(resId)
        contentSwitcher?.select(2)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(LayoutResources.currencyConverterFragment, container, false)

        // Bind views upon creation
        this.bindViews(inflater)

        // The presenter is asked for data only after bindViews, because its callbacks write into
        // the bound views.
        presenter.showCurrencies()

        // Show the loading layout while no rates are available
        if (!presenter.hasCurrencies()) contentSwitcher?.select(1)
        // Marks the view as created; onDestroyView undoes this with clearResumed.
        lifecycleDelegate.setResumed().invokeIfReady()
        return rootView
    }

    // Converts the typed amount into the other field
    private fun convertInput(value: CharSequence?, invert: Boolean) {
        // Both currency prices are read, so nothing happens until the presenter has a selection.
        // With invert = false and value "10", the text, the first price and the second price go to
        // formatScaledAmount and the result lands in targetInput; invert = true swaps both prices
        // and writes into sourceInput.
        if (this.isActivityAlive && presenter.hasSelection()) {
            // If input string contains only spaces or nothing at all, clear the other field
            if (value != null && value.toString().trim() != "") {
                var sourceRate: Float?
                var destRate: Float?
                var destField: EditText?
                if (!invert) {
                    sourceRate = presenter.firstCurrency.price
                    destRate = presenter.secondCurrency.price
                    destField = targetInput
                } else {
                    sourceRate = presenter.secondCurrency.price
                    destRate = presenter.firstCurrency.price
                    destField = sourceInput
                }
                if (destField != null) {
                    destField.setText(AppUtils.formatScaledAmount(value, sourceRate!!, destRate!!))
                }
            } else { // Clear the other field
                // A blank or whitespace-only entry empties the other field; that field is not
                // focused, so its watcher does not convert.
                if (!invert) targetInput?.setText("")
                else sourceInput?.setText("")
            }
        }
    }


    override fun onListUpdated() {
        if (this.isActivityAlive) {
            // When the list reports an update, the overlay tab is left for tab 0.
            placeholderSwitcher?.select(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The switchers are cleared here as well as in onDestroyView.
        contentSwitcher = null
        placeholderSwitcher = null
    }

    override fun onRefresh() {
        // A pull always reloads the rates; the result or the error switches the spinner off.
        presenter.requestCurrencies()
    }

    // Show/hide target view
    fun setViewVisibility(view: View?, visibility: Int) {
        if (view != null) view.setVisibility(visibility)
    }

    override fun onDestroyView() {
        // The listener is detached and the resumed mark cleared before the views are dropped, so
        // no callback reaches a view that is being torn down.
        swipeRefresh?.setOnRefreshListener(null)
        lifecycleDelegate.clearResumed()

        rootView = null
        swipeRefresh = null
        messageText = null
        sourceCodeText = null
        targetCodeText = null
        sourceNoteText = null
        targetNoteText = null
        sourceInput = null
        targetInput = null
        totalText = null
        scrollView = null
        // Clearing the adapter makes the next bindViews build a new one for the new RecyclerView.
        listAdapter = null
        contentSwitcher = null
        placeholderSwitcher = null
        super.onDestroyView()
    }

    override fun onReady() {
        // Called with no checks; the result comes back through displayCurrencies or showError.
        presenter.requestCurrencies()
    }

    // Shows the loaded items
    override fun displayCurrencies(items: List<app.model.Item>) {
        // Runs only with a live activity and a selection. It stops the spinner, refreshes both
        // currency rows, shows the table currency code, fills the adapter and finally selects the
        // content tab. If totalText is null the views are not bound and it returns early.
        if (this.isActivityAlive && presenter.hasSelection()) {
            if (swipeRefresh != null && swipeRefresh?.isRefreshing == true)
                swipeRefresh?.setRefreshing(false)

            // Views are not bound
            if (totalText == null) return
            updateSelection()
            totalText?.setText(presenter.tableCurrency.code)

            val adapter = listAdapter ?: return
            adapter.setAccount(presenter.tableCurrency)
            adapter.setItems(items)
            contentSwitcher?.select(0)
        }
    }

    // Shows both selected currencies and recalculates the target amount
    override fun updateSelection() {
        // A currency with an empty name hides its note line instead of showing a blank one. The
        // conversion is then redone from the source field, so a swap or a new pick updates the
        // target amount straight away.
        if (this.isActivityAlive && presenter != null && presenter.hasSelection()) {
            sourceCodeText?.setText(presenter.firstCurrency.code)
            targetCodeText?.setText(presenter.secondCurrency.code)
            if (sourceNoteText != null && targetNoteText != null && sourceInput != null) {
                if (presenter.firstCurrency.name == "") {
                    setViewVisibility(sourceNoteText, View.GONE)
                } else {
                    sourceNoteText?.setText(presenter.firstCurrency.name)
                    setViewVisibility(sourceNoteText, View.VISIBLE)
                }
                if (presenter.secondCurrency.name == "") {
                    setViewVisibility(targetNoteText, View.GONE)
                } else {
                    targetNoteText?.setText(presenter.secondCurrency.name)
                    setViewVisibility(targetNoteText, View.VISIBLE)
                }
                convertInput(sourceInput?.text, false)
            }
        }
    }

    // Remembers the vertical scroll offset
    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        scrollOffsetY = scrollY
    }

    // Hides the keyboard on an unspecified or done IME action
    private fun onSourceEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Also accepts IME_ACTION_UNSPECIFIED, which has the same value (0) as IME_NULL, the id
        // reported when Enter is pressed; returns false so the event is not consumed.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) AppUtils.toggleKeyboard(false, true, requireActivity())
        return false
    }

    // Swap 2 selected currencies
    private fun onSwapClicked(view: View?) {
        // The presenter swaps the pair and is expected to call updateSelection, which reconverts
        // the amounts.
        presenter.swapCurrencies()
    }

    // Pick code for the source currency
    private fun onPickSourceCurrency(view: View?) {
        // false selects the source (first) currency; onPickTargetCurrency passes true for the
        // second.
        presenter.chooseCurrency(false)
    }

    // Pick code for the target currency
    private fun onPickTargetCurrency(view: View?) {
        presenter.chooseCurrency(true)
    }

    private fun onCustomizeClicked(view: View?) {
        // Picks the table currency, which sets the total code and the account passed to the list
        // adapter in displayCurrencies.
        presenter.chooseTableCurrency()
    }

    // Shows the loading layout and reloads
    private fun onRetryClicked(view: View?) {
        // Shows the loading tab at once, without waiting for the request to finish.
        contentSwitcher?.select(1)
        presenter.requestCurrencies()
    }

    override fun onResume() {
        super.onResume()

        // Reloads only when updatePeak(9) returns true, and skips this when the loading tab (id 1)
        // is already selected, so no second request is started.
        if (this.isActivityAlive && contentSwitcher != null && PeakTracker.getInstance()
                .updatePeak(9)
        ) {
            // Reload unless the loading layout is already shown
            if (contentSwitcher == null || contentSwitcher!!.getSelectedId() != 1) {
                contentSwitcher?.select(1)
                presenter.requestCurrencies()
            }
        }
    }

    companion object
}
