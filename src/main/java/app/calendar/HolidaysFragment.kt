/*
 * Shows one month of holidays in a calendar and passes user input to a CalendarPresenterApi
 * presenter, which answers through the contract.CalendarView callbacks such as setMonthTitle,
 * showHolidays, showError, refresh and reset. Two TabSelector switchers hold the screen state:
 * contentSwitcher picks the swipe-refresh content (0), a loading layout (1) or an error layout
 * (2), and listSwitcher picks the calendar view (0), calendarLoading (1) or calendarEmpty (2).
 * onCreateView builds the views and switchers before the presenter is asked for the month.
 * onDestroyView drops every view reference and the cached list, so the callbacks reach views only
 * through null checks.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar.dialog.HolidaysDialogInteractor
import app.calendar.dialog.HolidaysDialogPresenter
import contract.CalendarPresenterApi
import app.callbacks.CalendarCallback
import listing.ListContentView
import app.core.LanguageProvider
import app.core.LayoutParamsFactory
import app.core.PeakTracker
import app.core2.Color2
import app.core2.IdResources
import app.core2.LayoutResources
import app.core2.RtlLocales
import app.util.AppUtils
import app.util.DeferredAction
import app.util.TabSelector
import com.wellelia.main.MainApp
import com.wellelia.main.code.fragments.holidaysListDialogFragment.HolidaysListDialogView
import com.wellelia.main.code.views.CalendarView
import ui.presenter.BaseScreenFragment

class HolidaysFragment : BaseScreenFragment<CalendarPresenterApi>(), contract.CalendarView,
    SwipeRefreshLayout.OnRefreshListener, ListContentView, CalendarCallback {

    companion object {
        /**
         * Invoked by the CalendarView lambda from setupCalendar; it shows the swipe-refresh
         * content and the calendar itself.
         */
        private fun refreshSwitchers(fragment: HolidaysFragment) {
            fragment.contentSwitcher?.select(0)
            fragment.listSwitcher?.select(0)
        }
        private fun handleFirstAction(fragment: HolidaysFragment, v: View) {
            fragment.presenter.nextMonth()
        }
        private fun handleSecondAction(fragment: HolidaysFragment, v: View) {
            fragment.presenter.previousMonth()
        }
        private fun handleSecondActionAlt(fragment: HolidaysFragment, v: View) {
            fragment.presenter.previousMonth()
        }
        private fun handleFirstActionAlt(fragment: HolidaysFragment, v: View) {
            fragment.presenter.nextMonth()
        }
        private fun handleThirdAction(fragment: HolidaysFragment, v: View) {
            fragment.presenter.showMonthPicker()
        }
        private fun handleRetryClick(fragment: HolidaysFragment, v: View) {
            // Switches to the loading layout before the request, so the error layout is gone while
            // the retry runs.
            fragment.contentSwitcher?.select(1)
            fragment.presenter.requestHolidays()
        }
    }

    private var rootView: View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var messageView: TextView? = null
    private var monthLabel: TextView? = null
    private var yearLabel: TextView? = null
    private var calendarView: CalendarView? = null
    private var contentSwitcher: TabSelector? = null
    private var listSwitcher: TabSelector? = null
    private val lifecycleTracker = DeferredAction(this)
    /**
     * Last list passed to showHolidays; onReady and onCreateView read it to decide whether a
     * reload or the loading layout is needed.
     */
    private var holidays: ArrayList<Holiday>? = null

    private fun setupCalendar() {
        val fragment = this
        // CalendarView gets the fragment's subscriptions and a lambda that resets both switchers
        // to tab 0.
        calendarView = CalendarView(context, subscriptions) { refreshSwitchers(fragment) }
        calendarView?.id = AppUtils.newViewId()
        calendarView?.layoutParams = LayoutParamsFactory.create(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        calendarView?.setCallback(this)

        val container = rootView?.findViewById<FrameLayout>(IdResources.calendarContainer)
        if (container != null) {
            // Removing existing children leaves this CalendarView as the container's only child.
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            calendarView?.let { container.addView(it) }
        }

        // Tab ids are the values later passed to listSwitcher.select; for example, reset selects
        // 2, which shows calendarEmpty.
        listSwitcher = TabSelector().apply {
            addTab(0, calendarView)
            addTab(1, rootView?.findViewById(IdResources.calendarLoading))
            addTab(2, rootView?.findViewById(IdResources.calendarEmpty))
        }
    }

    private fun setupViews() {
        val fragment = this
        swipeRefresh = rootView?.findViewById(IdResources.swipeRefresh)
        // The progress background colour is set only in night mode and only while a context is
        // attached; the scheme colours below are set in every mode.
        if (MainApp.isNightMode) {
            val ctx = context
            if (ctx != null) {
                swipeRefresh?.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(ctx, Color2.refreshBackground)
                )
            }
        }
        swipeRefresh?.setColorSchemeResources(
            Color2.refreshSchemeFirst,
            Color2.refreshSchemeSecond,
            Color2.refreshSchemeThird,
            Color2.refreshSchemeFourth
        )
        swipeRefresh?.setOnRefreshListener(this)

        val loadingLayout = rootView?.findViewById<LinearLayout>(IdResources.loadingLayout)
        val errorLayout = rootView?.findViewById<LinearLayout>(IdResources.errorLayout)

        monthLabel = rootView?.findViewById(IdResources.monthText)
        yearLabel = rootView?.findViewById(IdResources.yearText)

        // The two navigation buttons swap their actions for the listed locales.
        if (AppUtils.containsAny(LanguageProvider.getLanguage(), RtlLocales.rtlLocales)) {
            // For these locales the primary button calls nextMonth and the secondary calls
            // previousMonth; the else branch gives the reverse.
            rootView?.findViewById<View>(IdResources.primaryNavButton)?.setOnClickListener { handleFirstAction(fragment, it) }
            rootView?.findViewById<View>(IdResources.secondaryNavButton)?.setOnClickListener { handleSecondAction(fragment, it) }
        } else {
            rootView?.findViewById<View>(IdResources.primaryNavButton)?.setOnClickListener { handleSecondActionAlt(fragment, it) }
            rootView?.findViewById<View>(IdResources.secondaryNavButton)?.setOnClickListener { handleFirstActionAlt(fragment, it) }
        }

        rootView?.findViewById<LinearLayout>(IdResources.tertiaryActionLayout)?.setOnClickListener { handleThirdAction(fragment, it) }

        messageView = rootView?.findViewById(IdResources.errorMessage)
        rootView?.findViewById<Button>(IdResources.retryButton)?.setOnClickListener { handleRetryClick(fragment, it) }

        // The swipe-refresh layout is tab 0, so showError selecting 2 hides it together with the
        // calendar.
        contentSwitcher = TabSelector().apply {
            addTab(0, swipeRefresh)
            addTab(1, loadingLayout)
            addTab(2, errorLayout)
        }
    }

    override fun onDayDetail(dayIndex: Int) {
        // Only while the activity is alive does this callback from CalendarView move the presenter
        // to the next month.
        if (isActivityAlive) {
            presenter.nextMonth()
        }
    }

    override fun onTransitionReady() {
        super.onTransitionReady()
        val refresh = swipeRefresh
        // Checking isRefreshing first means a transition during a running refresh starts no second
        // request.
        if (refresh != null && !refresh.isRefreshing) {
            refresh.isRefreshing = true
            presenter.requestHolidays()
        }
    }

    override fun setMonthTitle(month: String) {
        // Any missing label or an empty month string leaves both labels unchanged.
        if (!isActivityAlive ||
            monthLabel == null ||
            yearLabel == null ||
            month.isEmpty()
        ) {
            return
        }
        // The yyyy-MM value is parsed twice: pattern LLLL gives the full standalone month name,
        // then capitalized, and pattern yyyy gives the year for the second label.
        monthLabel?.setText(AppUtils.capitalize(AppUtils.reformatDate("yyyy-MM", "LLLL", month)))
        yearLabel?.setText(AppUtils.reformatDate("yyyy-MM", "yyyy", month))
    }

    override fun showError(resId: Int) {
        val refresh = swipeRefresh
        if (refresh != null && refresh.isRefreshing) {
            refresh.isRefreshing = false
        }
        // Without a message view the spinner still stops, but the error tab is not selected.
        val label = messageView ?: return
        label.setText(resId)
        contentSwitcher?.select(2)
    }

    override fun onReady() {
        // holidays is only set by showHolidays and cleared in onDestroyView, so a reload runs until a list
        // has arrived.
        if (holidays == null || holidays!!.isEmpty()) {
            presenter.requestHolidays()
        }
    }

    override fun openHolidayDialog(day: Int, month: Int, year: Int, list: ArrayList<Holiday>) {
        if (!isActivityAlive) return
        val tag = "HolidaysListDialogFragment"
        // An existing dialog found under this tag is reused, but each call wires it to a new
        // presenter and interactor.
        val existing = activity?.supportFragmentManager?.findFragmentByTag(tag)
        val dialog = (existing as? HolidaysListDialogView) ?: HolidaysListDialogView()
        val dialogPresenter = HolidaysDialogPresenter()
        val interactor = HolidaysDialogInteractor()
        // Presenter and interactor reference each other through setModel and setScope, and the
        // items and date are set before start or show runs.
        dialogPresenter.setHost(dialog)
        dialogPresenter.setItems(list)
        interactor.setModel(dialogPresenter)
        dialog.setPresenter(dialogPresenter)
        dialogPresenter.setDate(day, month, year)
        dialogPresenter.setScope(interactor)
        // A dialog already showing is refreshed by starting its new presenter; otherwise it is
        // shown under the same tag, so the next call can find it again.
        activity?.supportFragmentManager?.let { if (dialog.getDialog()?.isShowing == true) dialogPresenter.start() else dialog.show(it, tag) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a presenter the fragment removes itself and creates no view, so no later
        // callback finds views.
        if (!hasPresenter()) {
            removeSelf()
            return null
        }
        // setupViews must run before setupCalendar's switcher use and before showMonth, because
        // the presenter's callbacks select tabs on both switchers.
        rootView = inflater.inflate(LayoutResources.fragmentHolidays, container, false)
        setupViews()
        setupCalendar()
        presenter.showMonth()

        // also returns the non-empty list, so the elvis branch runs only when holidays is null or
        // empty and then shows the loading layout.
        holidays?.takeIf { it.isNotEmpty() }
            ?.also {
                listSwitcher?.select(1)
                calendarView?.setMonth(
                    presenter.monthKey,
                    it
                )
            } ?:
        contentSwitcher?.select(1)

        // onCreateView sets the resumed flag and markVisible sets the loaded flag; each then calls
        // invokeIfReady, and onDestroyView clears the resumed flag again.
        lifecycleTracker.setResumed().invokeIfReady()
        return rootView
    }

    override fun refresh() {
        val refresh = swipeRefresh
        // Stops the spinner, then shows the content with listSwitcher on tab 1, the
        // calendarLoading view.
        if (refresh != null && refresh.isRefreshing) {
            refresh.isRefreshing = false
        }
        contentSwitcher?.select(0)
        listSwitcher?.select(1)
    }

    override fun showHolidays(month: String, list: ArrayList<Holiday>) {
        val refresh = swipeRefresh
        if (refresh != null && refresh.isRefreshing) {
            refresh.isRefreshing = false
        }
        // Cached before the calendar is updated; the tab selection is left to refresh, reset or
        // the CalendarView lambda.
        holidays = list
        calendarView?.setMonth(month, list)
    }

    override fun onDestroyView() {
        // Detaching the listener first keeps a pending swipe from calling onRefresh after the
        // views are released.
        swipeRefresh?.setOnRefreshListener(null)
        lifecycleTracker.clearResumed()
        rootView = null
        swipeRefresh = null
        messageView = null
        monthLabel = null
        yearLabel = null
        calendarView = null
        contentSwitcher = null
        listSwitcher = null
        holidays = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the two switchers, which onDestroyView also clears.
        contentSwitcher = null
        listSwitcher = null
    }

    override fun reset() {
        val refresh = swipeRefresh
        if (refresh != null && refresh.isRefreshing) {
            refresh.isRefreshing = false
        }
        val calendar = calendarView ?: return
        // The grid of the month now shown, without markers (null events always render).
        calendar.setMonth(presenter.monthKey, null)
        contentSwitcher?.select(0)
        // Shows the content area with the calendarEmpty view in the list slot.
        listSwitcher?.select(2)
    }

    override fun onDayReload(dayIndex: Int) {
        // Only while the activity is alive does this callback from CalendarView move the presenter
        // to the previous month.
        if (isActivityAlive) {
            presenter.previousMonth()
        }
    }

    override fun onRefresh() {
        // The spinner started by the swipe is stopped later by showHolidays, showError, refresh or
        // reset.
        presenter.requestHolidays()
    }

    override fun markVisible() {
        super.markVisible()
        lifecycleTracker.setLoaded().invokeIfReady()
    }

    // Reloads unless the content is already in its loading state.
    override fun onResume() {
        super.onResume()
        // A null contentSwitcher means no view exists yet or it was destroyed; the reload also
        // needs PeakTracker's updatePeak(8) to return true.
        if (isActivityAlive &&
            contentSwitcher != null &&
            PeakTracker.getInstance().updatePeak(8)
        ) {
            if (contentSwitcher?.selectedId != 1) {
                contentSwitcher?.select(1)
                presenter.requestHolidays()
            }
        }
    }
}
