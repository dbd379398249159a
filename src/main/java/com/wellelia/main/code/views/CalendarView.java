/*
 * Builds a month grid of day cells as a TableLayout and swaps it into the calendar container.
 * setMonth or reload set the month, events and today state. Then refresh subscribes a Single that
 * runs renderMonth on an io thread and adds the grid on the main thread, and the ready listener
 * fires once the grid runs its posted task. Columns follow the order from setupWeekdayHeader.
 * Cells get click listeners only if the callback was set before the render that built them.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core2.Color2;
import app.core2.DrawableIds;
import app.core2.IdResources;
import res.LayoutResources;
import res.StringResources;

import app.util.AppUtils;
import app.util.Logger;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.callbacks.CalendarCallback;
import callbacks.RenderListener;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import app.model.CardItem;

public class CalendarView extends FrameLayout {
    /**
     * Month shown; renderMonth takes the weekday of the date held here as that of day 1, which
     * holds after setMonth parses a yyyy-MM string to the 1st.
     */
    private Calendar calendar;
    private CalendarCallback callback;
    /**
     * Calendar weekday constants (SUNDAY is 1, SATURDAY is 7) in header column order; renderMonth
     * lays out every row in this order.
     */
    private int[] weekdayOrder;
    /**
     * CardItems matched to cells by getDay only; setMonth stores the caller's list itself, so the
     * clear in reload empties that same list.
     */
    private ArrayList events;
    private boolean isCurrentMonth = false;
    /**
     * Day of month to highlight, read only while isCurrentMonth is true; 1 otherwise.
     */
    private int today = 1;
    /**
     * Supplied by the caller; refresh adds each render subscription here and removes the one it
     * replaces.
     */
    private CompositeDisposable disposables;
    private Disposable pendingRender;
    /**
     * True once renderMonth has emitted a grid, false again when refresh clears the container;
     * setMonth may skip a rebuild only while it is true.
     */
    private boolean rendered = false;
    private RenderListener readyListener;

    public CalendarView(Context context, CompositeDisposable disposables, RenderListener readyListener) {
        super(context);
        this.disposables = disposables;
        this.readyListener = readyListener;

        this.init(context);
    }

    /**
     * Compares the current month and year with the shown month; a match turns on the today
     * highlight, any other month turns it off.
     */
    private void updateToday() {
        Calendar today = Calendar.getInstance();

        if(today.get(Calendar.MONTH) == this.calendar.get(Calendar.MONTH) && today.get(Calendar.YEAR) == this.calendar.get(Calendar.YEAR)) {
            this.isCurrentMonth = true;
            this.today = today.get(Calendar.DAY_OF_MONTH);
        } else {
            this.isCurrentMonth = false;
            this.today = 1;
        }
    }

    private int getPreviousMonthDays() {
        if(this.calendar == null) {
            return 0;
        }

        // Works on a clone so the shown month is untouched; add pins an overlong day to the
        // earlier month's end, so the maximum read is still that month's length.
        Calendar previousMonth = (Calendar) this.calendar.clone();
        previousMonth.add(Calendar.MONTH, -1);

        return previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Single getRenderBody() {
        // Lazy: renderMonth runs anew on each subscription, on the thread chosen by subscribeOn.
        return Single.create(emitter -> renderMonth(emitter));
    }

    private boolean eventsEqual(ArrayList oldEvents, ArrayList newEvents) {
        // Null on either side counts as different, so the first setMonth always renders.
        if(oldEvents == null || newEvents == null) {
            return false;
        }

        if(oldEvents.size() != newEvents.size()) {
            return false;
        }

        boolean res = true;

        for(int i = 0; i < oldEvents.size(); i++) {
            if(!((CardItem)oldEvents.get(i)).getDate().equals(((CardItem)newEvents.get(i)).getDate())) {
                res = false;
            }
        }

        return res;
    }

    private ArrayList eventsOnDay(int day) {
        ArrayList events = new ArrayList();

        if(this.events != null && this.events.size() > 0) {
            for(CardItem item : (ArrayList<CardItem>)this.events) {
                if(item.getDay() == day) {
                    events.add(item);
                }
            }
        }

        return events;
    }

    private void init(Context context) {
        // Inflating comes first because setupWeekdayHeader looks up the header row inside this
        // layout, and the calendar must exist because the header reads its first day of week.
        LayoutInflater.from(context).inflate(LayoutResources.view_calendar, this);
        this.calendar = (Calendar) Calendar.getInstance().clone();
        setupWeekdayHeader();
    }

    private void setupWeekdayHeader() {
        int workingDayColor = ContextCompat.getColor(getContext(), Color2.weekday_header_text);
        int weekendColor = ContextCompat.getColor(getContext(), Color2.weekend_text);

        // getShortWeekdays is indexed by the Calendar constants 1 to 7, so it has eight entries
        // and index 0 is not a weekday.
        String[] weekdays = (new DateFormatSymbols()).getShortWeekdays();

        int mondayIndex = this.calendar.getFirstDayOfWeek();

        this.weekdayOrder = new int[7];

        LinearLayout daysLayout = findViewById(IdResources.weekdays_header);

        int j = 0;

        // Walks seven columns from the locale's first day, wrapping past SATURDAY: with MONDAY (2)
        // first, i runs 2 to 8 and 8 wraps to 1, giving order 2,3,4,5,6,7,1.
        for(int i = mondayIndex; i < (mondayIndex + 7); i++) {
            int index = i;

            if(weekdays.length <= i) {
                index = i - 7;
            }

            TextView tw = (TextView) daysLayout.getChildAt(j);

            tw.setText(weekdays[index]);

            if(index == Calendar.SATURDAY || index == Calendar.SUNDAY) {
                tw.setTextColor(weekendColor);
            } else {
                tw.setTextColor(workingDayColor);
            }

            this.weekdayOrder[j] = index;

            j++;
        }
    }

    /**
     * Adds a 16x11 dp flag per event of the day until the cell holds three views, then counts the
     * rest; five events on a day give two flags and a more_events_count text with 3.
     */
    private void addEventMarkers(int day, LinearLayout layout) {
        if(this.events == null || this.events.size() == 0) {
            return;
        }

        int imageWidth = AppUtils.dpToPx(16);
        int imageHeight = AppUtils.dpToPx(11);
        int imageSpacing = AppUtils.dpToPx(4);

        int hiddenKeysCnt = 0;

        for(int i = 0; i < this.events.size(); i++) {
            if(((CardItem)this.events.get(i)).getDay() != day) {
                continue;
            }

            // the cell holds the day label and two markers at most, further events are only counted
            if(layout.getChildCount() == 3) {
                hiddenKeysCnt++;
                continue;
            }

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            layoutParams.topMargin = imageSpacing;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            imageView.setLayoutParams(layoutParams);
            AppUtils.setFlagImageWithSize(((CardItem)this.events.get(i)).getCountryCode(), imageView, true);

            layout.addView(imageView);
        }

        if(hiddenKeysCnt > 0) {
            TextView textView = new TextView(getContext());
            textView.setText(getResources().getString(StringResources.more_events_count, hiddenKeysCnt));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this is 8 sp; the same unit gives the 13 sp
            // day labels.
            textView.setTextSize(2, 8);
            textView.setTextColor(ContextCompat.getColor(getContext(), Color2.more_events_text));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = imageSpacing;

            textView.setLayoutParams(layoutParams);

            layout.addView(textView);
        }
    }

    private void onPrevMonthDayClick(int i, View view) {
        this.callback.onDayReload(i);
    }

    private void onDayClick(int i, View view) {
        // Passes Calendar.MONTH, which is zero-based, together with the year and the events of
        // that day.
        this.callback.openHolidayDialog(i, this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.YEAR), eventsOnDay(i));
    }

    private void onNextMonthDayClick(int i, View view) {
        this.callback.onDayDetail(i);
    }

    /**
     * Builds the grid one TableRow per week until the month's last day is placed, then emits it;
     * the container is left to refresh.
     */
    private void renderMonth(SingleEmitter emitter) {
        int workingDayColor = ContextCompat.getColor(getContext(), Color2.day_text);
        int weekendColor = ContextCompat.getColor(getContext(), Color2.weekend_text);
        int currentDayRowColor = ContextCompat.getColor(getContext(), Color2.calendar_grid);
        int currentDayCircleTextColor = ContextCompat.getColor(getContext(), android.R.color.white);

        int maxDays = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDayOfWeek = this.calendar.get(Calendar.DAY_OF_WEEK);

        boolean firstRender = true;
        boolean leftSideFilled = false;

        int currentDay = 1;
        // Numbers the trailing cells of the following month, starting at 1 once maxDays is passed.
        int prevDaysCounter = 1;

        int dayCircleSize = AppUtils.dpToPx(24);
        int dayCircleTopMargin = AppUtils.dpToPx(2);
        int dayCellHeight = AppUtils.dpToPx(84);

        TableLayout calendarLayout = new TableLayout(getContext());
        calendarLayout.setStretchAllColumns(true);
        calendarLayout.setShrinkAllColumns(true);
        calendarLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

        // Each pass builds one week row of seven cells, one per weekdayOrder entry, and the row is
        // completed even when the month ends mid-row.
        while(firstRender == true) {
            TableRow calendarRow = new TableRow(getContext());
            calendarRow.setBackgroundColor(currentDayRowColor);

            for (int day : this.weekdayOrder) {
                LinearLayout cellLayout = new LinearLayout(getContext());
                cellLayout.setOrientation(LinearLayout.VERTICAL);
                cellLayout.setClickable(true);
                cellLayout.setFocusable(true);
                cellLayout.setBackgroundResource(DrawableIds.calendar_cell_background);

                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, dayCellHeight, 1f);
                // Rows after the first get a 1 dp gap above their cells; a row is added to the
                // table only after its cells, so the first row sees zero children.
                if (calendarLayout.getChildCount() != 0) {
                    layoutParams.topMargin = AppUtils.dpToPx(1);
                }

                cellLayout.setLayoutParams(layoutParams);

                TextView dayLabelView = new TextView(getContext());
                dayLabelView.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams dayLabelParams = new LinearLayout.LayoutParams(dayCircleSize, dayCircleSize);
                dayLabelParams.gravity = Gravity.CENTER_HORIZONTAL;
                dayLabelParams.topMargin = dayCircleTopMargin;
                dayLabelView.setLayoutParams(dayLabelParams);
                dayLabelView.setTextSize(2, 13);

                if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                    dayLabelView.setTextColor(weekendColor);
                } else {
                    dayLabelView.setTextColor(workingDayColor);
                }

                cellLayout.addView(dayLabelView);

                // Until the column of day 1's weekday is reached, cells are added with no number
                // and the loop moves on.
                if (!leftSideFilled) {
                    if (firstDayOfWeek == day) {
                        leftSideFilled = true;
                        // Every cell so far in this row precedes day 1; Monday-first order, a
                        // month starting on Wednesday and a 30-day previous month give two cells,
                        // labelled 29 and 30.
                        int cellsToFill = calendarRow.getChildCount();
                        int monthBeforeDaysCount = getPreviousMonthDays();

                        // cells before the first day show the last days of the previous month
                        if (cellsToFill > 0) {
                            // j counts leftward from the cell just before day 1, which gets the
                            // previous month's last day.
                            for (int j = 0; j < cellsToFill; j++) {
                                final int prevDayMonth = monthBeforeDaysCount - j;

                                if (this.callback != null) {
                                    calendarRow.getChildAt(cellsToFill - j - 1)
                                            .setOnClickListener(view -> onPrevMonthDayClick(prevDayMonth, view));
                                }

                                ((LinearLayout) calendarRow.getChildAt(cellsToFill - j - 1)).getChildAt(0).setAlpha(0.3f);
                                ((TextView) ((LinearLayout) calendarRow.getChildAt(cellsToFill - j - 1)).getChildAt(0))
                                        .setText(String.valueOf(prevDayMonth));
                            }
                        }
                    } else {
                        calendarRow.addView(cellLayout);
                        continue;
                    }
                }

                // Numbered days of this month; once maxDays is passed the rest of the row shows
                // the following month's days.
                if (currentDay <= maxDays) {
                    dayLabelView.setText(String.valueOf(currentDay));

                    if (this.isCurrentMonth && this.today == currentDay) {
                        dayLabelView.setBackgroundResource(DrawableIds.today_circle);
                        dayLabelView.setTextColor(currentDayCircleTextColor);
                    }

                    if (this.callback != null) {
                        // The lambda needs an effectively final copy, since currentDay keeps
                        // changing.
                        int clickDay = currentDay;
                        cellLayout.setOnClickListener(view -> onDayClick(clickDay, view));
                    }

                    addEventMarkers(currentDay, cellLayout);
                    currentDay++;
                } else {
                    if (this.callback != null) {
                        int dayNow = prevDaysCounter;
                        cellLayout.setOnClickListener(view -> onNextMonthDayClick(dayNow, view));
                    }

                    dayLabelView.setText(String.valueOf(prevDaysCounter));
                    dayLabelView.setAlpha(0.3f);
                    prevDaysCounter++;
                }

                calendarRow.addView(cellLayout);
            }

            calendarLayout.addView(calendarRow, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            if(currentDay > maxDays) {
                firstRender = false;
            }
        }

        emitter.onSuccess(calendarLayout);
        this.rendered = true;
    }

    /**
     * Calls the listener only when one was given; setMonth also calls it when it skips a rebuild.
     */
    private void notifyRendered(View calendarView) {
        if(readyListener != null) {
            readyListener.onRendered();
        }
    }

    private void addPostedView(FrameLayout container, View calendarView) {
        // Posting before addView queues the task until the grid is attached, so the listener runs
        // on the main thread with the new grid in place.
        calendarView.post(() -> notifyRendered(calendarView));
        container.addView(calendarView);
    }

    private void refresh() {
        FrameLayout container = findViewById(IdResources.calendar_container);

        // rendered drops to false only when an old grid is removed.
        if(container.getChildCount() > 0) {
            container.removeAllViews();
            this.rendered = false;
        }

        // A render not yet added is dropped, so only the newest grid is shown.
        if(pendingRender != null) {
            // CompositeDisposable.remove also disposes it, which cancels delivery of its grid.
            this.disposables.remove(pendingRender);
        }
        // The grid is built on an io thread and added on the main thread; an error is only logged,
        // leaving the container without a grid.
        pendingRender = this.getRenderBody().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(v -> addPostedView(container, (View) v), e -> Logger.logException((Throwable)e));
        this.disposables.add(pendingRender);
    }

    public void reload() {
        // Keeps the current month but empties the event list in place, so the rebuilt grid has no
        // markers.
        if(this.events != null) {
            this.events.clear();
        }

        this.updateToday();
        this.refresh();
    }

    /**
     * Must be set before a render for that render's cells to get click listeners.
     */
    public void setCallback(CalendarCallback callback) {
        this.callback = callback;
    }

    public void setMonth(String yearMonth, ArrayList events) {
        // Skips rebuilding only when the month and the event ids match in order and a render has
        // completed.
        if(eventsEqual(this.events, events) && rendered
                && new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale()).format(this.calendar.getTime()).equals(yearMonth)) {
            // The grid shown is already this one; the listener hears so, as after a render.
            notifyRendered(this);
            return;
        }

        try {
            // A yyyy-MM string parses to midnight on the 1st, which renderMonth needs for the
            // weekday of day 1; an unparsable string keeps the old month, yet the new events are
            // still stored and rendered.
            Date date = (new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale())).parse(yearMonth);

            if(date != null) {
                this.calendar.setTime(date);
            }
        } catch(Exception e) {}

        this.updateToday();

        this.events = events;
        this.refresh();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
