/*
 * Shows a dialog with one day's number, weekday name and a list of items, or an empty-state text
 * when that list is empty. onCreateDialog inflates the layout into rootView, lets initUi wire the
 * recycler, adapter and a TabSelector to it, and then starts the presenter, which answers through
 * showDay. onDestroyView detaches the adapter and layout manager from the recycler and clears
 * every view reference, so the next dialog view builds its UI again from scratch.
 */
package com.wellelia.main.code.fragments.holidaysListDialogFragment

import app.list.SimpleListAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import ui.presenter.BaseFragment
import com.wellelia.main.code.views.StrongRecyclerView
import holidays.HolidaysPresenter
import holidays.HolidaysView
import app.core2.ColorResources
import app.core2.IdResources
import app.core2.IdResourcesB
import app.util.AppUtils
import app.util.ListDividerDecoration
import app.util.TabSelector

class HolidaysListDialogView : BaseFragment<HolidaysPresenter>(), HolidaysView {

    private var rootView: View? = null
    private var adapter: SimpleListAdapter? = null
    private var emptyView: TextView? = null
    private var stateSwitcher: TabSelector? = null

    /**
     * Needs rootView to be inflated first; every lookup is null-safe, so a view missing from the
     * layout skips its steps instead of throwing.
     */
    private fun initUi() {
        val recycler = rootView?.findViewById<StrongRecyclerView>(IdResources.holidaysRecycler)
        if (recycler != null) {
            recycler.setHasFixedSize(true)
            recycler.isVerticalScrollBarEnabled = false
            recycler.itemAnimator = null
            recycler.layoutAnimation = null
            recycler.clipToPadding = false
        }

        val decoration = ListDividerDecoration(
            null,
            intArrayOf(AppUtils.dpToPx(8), AppUtils.dpToPx(32)),
            arrayOf(ListDividerDecoration.Edge.TOP, ListDividerDecoration.Edge.BOTTOM)
        )
        decoration.setBottomOffset(AppUtils.dpToPx(8))
        recycler?.addItemDecoration(decoration)

        // Turning off predictive animations, together with the null itemAnimator above, makes list
        // changes appear without any animation.
        val linearLayoutManager = object : LinearLayoutManager(requireActivity()) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        recycler?.layoutManager = linearLayoutManager

        // An existing adapter is reused. onDestroyView clears it, so each new dialog view builds a fresh one.
        if (adapter == null) {
            adapter = SimpleListAdapter(recycler, subscriptions)
        }
        recycler?.adapter = adapter

        emptyView = rootView?.findViewById<TextView>(IdResources.holidaysEmptyText)

        // 0 shows the list, 2 the empty text
        stateSwitcher = TabSelector()
        stateSwitcher?.addTab(0, recycler)
        stateSwitcher?.addTab(2, emptyView)
    }

    /**
     * The day header is updated on every call. With an empty list the adapter keeps its earlier
     * items, which are only hidden behind the empty text.
     */
    override fun showDay(day: Int, dayOfWeek: String, items: ArrayList<*>) {
        val valueView = rootView?.findViewById<TextView>(IdResources.dayText)
        val titleView = rootView?.findViewById<TextView>(IdResources.dayOfWeekText)

        valueView?.text = day.toString()
        titleView?.text = dayOfWeek

        if(items.isEmpty()) {
            stateSwitcher?.select(2)
        } else {
            stateSwitcher?.select(0)
            adapter?.setItems(items)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = View.inflate(requireActivity(), IdResourcesB.holidaysListDialog, null)
        val builder = AlertDialog.Builder(requireActivity(), ColorResources.dialogTheme)

        // Must run after the inflate above because it reads rootView. It also comes before
        // presenter.start so that showDay finds the switcher and adapter already set.
        initUi()

        builder.setView(rootView)
        presenter.start()
        return builder.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        stateSwitcher = null
    }

    override fun onDestroyView() {
        // The recycler is looked up again through rootView because the dialog keeps no field for
        // it.
        rootView?.findViewById<StrongRecyclerView>(IdResources.holidaysRecycler)?.let { recycler ->
            recycler.clearOnScrollListeners()
            recycler.adapter = null
            recycler.layoutManager = null
        }

        rootView = null
        stateSwitcher = null
        emptyView = null
        adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        requireDialog()
    }

    companion object
}
