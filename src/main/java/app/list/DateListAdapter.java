/*
 * Drives a period filter list: a header row, rows from a shared ChoiceItem list, then a footer,
 * with adapter position p mapped to list index p-1. Items with a nonzero subLevel appear as date
 * rows, and all other items appear as choice rows with a check icon. Choosing a choice row runs
 * onRowSelected, which marks it selected, reports its id to the AnalysisFilterListener and appends
 * its children. If the choice has level 0, it then removes every row with a sub level, notifying
 * the RecyclerView of each insert and removal. Tapping a date row opens a date picker seeded from
 * the row's value. onDateSet formats the chosen day as yyyy-MM-dd, sends it as a from or to date,
 * and stores it on every row with a matching id.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.MainApp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.callbacks.AnalysisFilterListener;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.model.ChoiceItem;
import app.util.AppUtils;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DateListAdapter
        extends RecyclerView.Adapter<DateListAdapter.DateViewHolder> {

    /**
     * The passed list is changed in place, not copied. The children of each selected item are
     * appended to it, so they show as date rows from the first layout.
     */
    public DateListAdapter(LayoutInflater ins,
                           ArrayList<ChoiceItem> items,
                           AnalysisFilterListener uicallback) {
        _ins = ins;
        _callback = uicallback;
        _items = items;

        // iterate over a copy, children are appended to the list
        for (ChoiceItem item : new ArrayList<>(items)) {
            if (item.selected) {
                _selectedId = item.id;

                if (item.children != null &&
                        item.children.size() > 0) {
                    _items.addAll(item.children);
                }
            }
        }
    }

    private final ArrayList<ChoiceItem> _items;
    /**
     * Id of the current choice, 0 until the constructor or a click sets it. A repeated click on
     * this id is ignored.
     */
    private int _selectedId = 0;

    /**
     * A value of "--" means no date is set, so the picker opens on the current day. Any other
     * value must parse as yyyy-MM-dd. A parse failure is caught by the outer handler and logged,
     * and no dialog is shown.
     */
    private void showDatePicker(
            final Context ctx,
            final ChoiceItem item) {
        try {
            // set default day
            Calendar now = (Calendar) Calendar.getInstance().clone();

            if (!item.value.equals("--")) {
                SimpleDateFormat dateFormat
                        = new SimpleDateFormat("yyyy-MM-dd",
                        AppUtils.getSafeLocale());
                now.setTime(dateFormat.parse(item.value));
            }

            // The lambda keeps the tapped item, so onDateSet knows which row the chosen date
            // belongs to.
            DatePickerDialog dpd = DatePickerDialog
                    .newInstance((view, year, monthOfYear, dayOfMonth) ->
                                    onDateSet(item, view, year,
                                            monthOfYear, dayOfMonth),
                            now);
            dpd.vibrate(false);
            dpd.dismissOnPause(true);
            dpd.setAccentColor(MainApp.Companion.getAccentColor());

            try {
                dpd.show(((FragmentActivity) ctx)
                        .getSupportFragmentManager(),
                        "SettingsDatePickerDialog");
            } catch (ClassCastException e) {
                // context is not a FragmentActivity
                Logger.logException(e);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private ChoiceItem getItem(int position) {
        return _items.get(position - 1);
    }

    /**
     * monthOfYear is zero-based, like Calendar.MONTH, so 0 is written as "01" in the MM field. The
     * fields are set on a fresh calendar; its time of day stays but does not appear in the output
     * format.
     */
    private void onDateSet(ChoiceItem selectedItem,
                           DatePickerDialog view, int year,
                           int monthOfYear, int dayOfMonth) {

        // get chosen date
        Calendar newDate = (Calendar) Calendar
                .getInstance().clone();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.DATE, dayOfMonth);
        newDate.set(Calendar.MONTH, monthOfYear);

        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd",
                AppUtils.getSafeLocale());

        String dateString = dateFormat
                .format(newDate.getTime());

        // pass date string to listener
        if (_callback != null) {
            // Id 98 marks the from-date row; every other date row is reported as the to date.
            if (selectedItem.id == 98) {
                _callback.onDateFromChanged(dateString);
            } else {
                _callback.onDateToChanged(dateString);
            }
        }

        // store date on matching items
        for (int i = 0; i < _items.size(); i++) {
            // Each row with the same id gets the date and is rebound at i+1, because the header
            // takes adapter position 0.
            if (_items.get(i).id
                    == selectedItem.id) {
                _items.get(i).value = dateString;

                // update this item text
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Filled from the parent's context in onCreateViewHolder when the constructor gets null.
     */
    private LayoutInflater _ins = null;
    private final AnalysisFilterListener _callback;

    @Override
    public void onBindViewHolder(DateViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(DateViewHolder holder) {
        attachItem(holder);
    }

    @Override
    public void onViewDetachedFromWindow(DateViewHolder holder) {
        detachItem(holder);
    }

    /**
     * Choice rows show their value as a subtitle and a check icon from their selected flag. Date
     * rows show their title and stored date. The footer is left as inflated.
     */
    public void bindItem(DateViewHolder h,
                         int position) {
        switch (getItemViewType(position)) {

            // header row

            case 0:
                h.titleText.setText(IdResourcesC.period_header);
                break;

            // selectable row

            case 1:

                h.titleText.setText(
                        getItem(position).title
                );
                if (getItem(position).value != null &&
                        !getItem(position).value.equals("")) {
                    h.subtitleText.setVisibility(View.VISIBLE);
                    h.subtitleText.setText(getItem(position).value);
                } else {
                    h.subtitleText.setVisibility(View.GONE);
                }

                if (getItem(position).selected) {
                    // Set image checked
                    h.checkIcon.setImageResource(
                            DrawableIds.ic_checked
                    );
                } else {
                    // Set image uncheck
                    h.checkIcon.setImageResource(
                            DrawableIds.ic_unchecked
                    );
                }
                break;

            // date row

            case 2:

                h.titleText.setText(getItem(position).title);

                // Only a null or empty value hides the date; the "--" placeholder is shown as
                // text.
                if (getItem(position).value != null &&
                        !getItem(position).value.equals("")) {
                    h.subtitleText.setVisibility(View.VISIBLE);
                    h.subtitleText.setText(getItem(position).value);
                } else {
                    h.subtitleText.setVisibility(View.GONE);
                }

                break;

            case 3:
            default:

        }

    }

    @Override
    public DateViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        if (_ins == null)
            _ins = LayoutInflater.from(parent.getContext());

        View view = null;
        switch (viewType) {
            case 0:
                view = _ins.inflate(IdResourcesB.list_header,
                        parent, false);
                break;

            case 1:
                view = _ins.inflate(IdResourcesB.check_item,
                        parent, false);
                break;

            case 2:
                view = _ins.inflate(IdResourcesB.date_item,
                        parent, false);
                break;

            case 3:
                view = _ins.inflate(IdResourcesB.list_footer,
                        parent, false);
                break;
        }

        return new DateViewHolder(view);
    }

    /**
     * Choice rows and date rows get different click handlers, and the header gets none. detachItem
     * removes each listener again.
     */
    public void attachItem(DateViewHolder h) {
        super.onViewAttachedToWindow(h);

        switch (getItemViewType(h.getAdapterPosition())) {
            case 0:

                // header row is not clickable
                break;

            case 1:
                h.rootView.setOnClickListener(
                        view -> onRowSelected(h, view)
                );
                break;

            case 2:
                h.rootView.setOnClickListener(
                        view -> onDateRowClick(h, view)
                );
                break;
        }
    }

    public void detachItem(DateViewHolder h) {
        super.onViewDetachedFromWindow(h);

        if (h.rootView != null &&
                h.rootView.hasOnClickListeners()) {
            h.rootView.setOnClickListener(null);
        }
    }

    /**
     * The NO_POSITION check skips clicks on a row that is being removed or has not been laid out
     * yet.
     */
    private void onRowSelected(
            DateViewHolder h, View view) {

        if (h.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        // do nothing on same check
        if (_selectedId == getItem(h.getAdapterPosition()).id) {
            return;
        }

        // set this item as selected
        _selectedId = getItem(h.getAdapterPosition()).id;

        // update list
        for (ChoiceItem actual : _items) {
            // Flags are set by id match, so every row sharing the chosen id becomes selected and
            // all others are cleared.
            actual.selected = actual.id ==
                    getItem(h.getAdapterPosition()).id;
        }

        // call listener
        if (_callback != null) {
            _callback.onIntervalChanged(
                    getItem(h.getAdapterPosition()).id);
        }

        // append child rows

        if (getItem(h.getAdapterPosition()).children != null &&
                getItem(h.getAdapterPosition()).children.size() > 0) {

            // For example, with 4 items and 2 children, listEnd is 4. The children land at list
            // indexes 4 and 5 and are reported as 2 rows inserted at adapter position 5.
            int listEnd = _items.size();
            _items.addAll(getItem(h.getAdapterPosition()).children);

            notifyItemRangeInserted(listEnd + 1,
                    _items.size() - listEnd);
        }

        // a level 0 selection removes all rows with a sub level

        List<Integer> toRemove = new ArrayList<>();

        // Indexes are collected in ascending order and then reversed, so later rows are removed
        // first and the smaller indexes still to be removed stay valid. For example, [4, 5]
        // removes 5 and then 4.
        if (getItem(h.getAdapterPosition()).level == 0) {
            for (int i = 0; i < _items.size(); i++) {
                if (_items
                        .get(i).subLevel != 0) {
                    toRemove.add(i);
                }
            }

            if (toRemove.size() > 0) {
                Collections.reverse(toRemove);

                for (int index : toRemove) {
                    // index is an int, so this calls remove(int) and drops the item at that
                    // position, not an equal Integer value.
                    _items.remove(index);
                    // the header row shifts adapter positions by one
                    notifyItemRemoved(index + 1);
                }
            }
        }

        // finally refresh list
        notifyItemRangeChanged(0,
                _items.size() + 1);
    }

    /**
     * Uses the row view's context; only a FragmentActivity context lets showDatePicker show the
     * dialog, and any other context is only logged.
     */
    private void onDateRowClick(
            DateViewHolder h, View view) {
        if (h.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        showDatePicker(
                h.rootView.getContext(),
                getItem(h.getAdapterPosition())
        );
    }

    @Override
    public int getItemCount() {
        // n items give n+2 rows, header and footer included. A null list gives none.
        if (_items == null)
            return 0;
        return _items.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // Derived from the hashCode of the item one row above the position, in line with the
        // header offset.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 items: position 0 gives 0, position 6 gives 3, and positions 1 to 5
        // give 2 for a nonzero subLevel, else 1. The footer test comes before getItem, so the last
        // position never reads past the list.
        if (position == 0)
            return 0;

        if (position >= _items.size() + 1) {
            return 3;
        }

        if (getItem(position).subLevel != 0)
            return 2;

        return 1;
    }

    // HOLDERS

    static class DateViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText;
        TextView subtitleText;
        ImageView checkIcon;

        /**
         * Choice rows and date rows share this holder. A field whose id is absent from the
         * inflated layout stays null.
         */
        DateViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.titleText = itemView
                    .findViewById(IdResources.title);

            this.subtitleText = itemView
                    .findViewById(IdResources.summary);

            this.checkIcon = itemView
                    .findViewById(IdResources.check_icon);
        }

    }

}
