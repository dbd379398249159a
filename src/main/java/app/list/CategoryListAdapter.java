/*
 * Shows category entries in a RecyclerView between a fixed header row and a footer row, and tracks
 * one selected category id. Adapter position p maps to list index p-1, so row 0 is the header and
 * row n+1 is the footer. getItemViewType chooses header, section (entry id -1), check row or
 * footer, and both onCreateViewHolder and bindItem switch on that same type. Click listeners are
 * set when a check row is attached to the window and removed when it is detached. A click runs
 * onCategoryClicked, which rewrites the selected flags on the shared list, reports the chosen
 * region's codes to the CategoryListener and rebinds the rows; entry id 9 also raises an edit
 * request on the CategoryChangeListener.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CategoryChangeListener;
import listeners.CategoryListener;
import app.catalog.CountryCodes;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.model.CategoryEntry;

import java.util.ArrayList;

public class CategoryListAdapter
        extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    /**
     * The list is kept by reference, not copied, so the selection flags written later in
     * onCategoryClicked change the caller's entries as well.
     */
    public CategoryListAdapter(LayoutInflater ins,
                               ArrayList<CategoryEntry> items,
                               CategoryListener uicallback,
                               CategoryChangeListener changeListener) {
        _ins = ins;
        _callback = uicallback;
        _listener = changeListener;
        _categories = items;

        // If several entries arrive selected, the last one's id wins. If none is selected,
        // _selectedCategory stays 0.
        for (CategoryEntry item : items) {
            if (item.selected) {
                _selectedCategory = item.id;
            }
        }
    }

    private final ArrayList<CategoryEntry> _categories;
    /**
     * Id of the current choice; a click on a row with this id is ignored after the id 9 check.
     */
    private int _selectedCategory = 0;

    /**
     * Subtracts the header row to get the list index, so position 1 is index 0. Passing position 0
     * or the footer position would read outside the list.
     */
    private CategoryEntry getCategory(int position) {
        return _categories.get(position - 1);
    }

    private void onCategoryClicked(
            CategoryViewHolder h, View view) {
        // The edit request for id 9 comes before the same-selection check below, so it fires on
        // every click of that row, even when the row is already selected.
        CategoryEntry category = getCategory(h.getAdapterPosition());

        // call listener
        if (category.id == 9) {
            if (_listener != null)
                _listener.onEditRequested();
        }

        // do nothing on same check
        if (_selectedCategory == getCategory(h.getAdapterPosition()).id) {
            return;
        }

        // set this category as selected
        _selectedCategory = getCategory(h.getAdapterPosition()).id;

        // update list
        for (CategoryEntry actualCat : _categories) {
            // Sets each entry's flag from an id match. If two entries share the clicked id, both
            // end up marked.
            actualCat.selected = actualCat.id ==
                    getCategory(h.getAdapterPosition()).id;
        }

        // call listener
        if (_callback != null) {
            // Ids 1 to 8 each send a fixed array of codes, and id 1 sends an empty array. Any
            // other id, 9 included, sends nothing to this callback.
            switch (getCategory(h.getAdapterPosition()).id) {
                case 1:
                    _callback.onCategoriesSelected(
                            new String[] {}
                    );
                    break;
                case 2:
                    _callback.onCategoriesSelected(
                            CountryCodes.asiaCodes()
                    );
                    break;
                case 3:
                    _callback.onCategoriesSelected(
                            CountryCodes.europeCodes()
                    );
                    break;
                case 4:
                    _callback.onCategoriesSelected(
                            CountryCodes.africaCodes()
                    );
                    break;
                case 5:
                    _callback.onCategoriesSelected(
                            CountryCodes.oceaniaCodes()
                    );
                    break;
                case 6:
                    _callback.onCategoriesSelected(
                            CountryCodes.northAmericaCodes()
                    );
                    break;
                case 7:
                    _callback.onCategoriesSelected(
                            CountryCodes.southAmericaCodes()
                    );
                    break;
                case 8:
                    _callback.onCategoriesSelected(
                            CountryCodes.middleEastCodes()
                    );
                    break;

            }

        }

        // finally refresh list
        notifyItemRangeChanged(
                0,
                _categories.size() + 1
        );
    }

    /**
     * May be null here; onCreateViewHolder fills it from the parent's context on first use.
     */
    private LayoutInflater _ins = null;
    private final CategoryListener _callback;
    private final CategoryChangeListener _listener;

    @Override
    public void onBindViewHolder(CategoryViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }

    /**
     * Click handling is tied to attach and detach rather than to binding, so only rows currently
     * in the window hold a listener.
     */
    @Override
    public void onViewAttachedToWindow(CategoryViewHolder holder) {
        attachItem(holder);
    }

    @Override
    public void onViewDetachedFromWindow(CategoryViewHolder holder) {
        detachItem(holder);
    }

    /**
     * The header shows a fixed string and section rows show only their title. Check rows show a
     * title, an optional subtitle and a check icon, and the footer (type 3) is left as inflated.
     */
    public void bindItem(CategoryViewHolder h,
                         int position) {
        switch (getItemViewType(position)) {

            // header row

            case 0:
                h.titleText.setText(IdResourcesC.categories_header);
                break;

            // section row

            case 1:

                h.titleText.setText(
                        getCategory(position).title
                );
                break;

            // category row

            case 2:

                h.titleText.setText(getCategory(position).title);

                // A null or empty subtitle is hidden with GONE, so the row takes no space for it
                // instead of leaving a blank line.
                if (getCategory(position).subtitle != null &&
                        !getCategory(position).subtitle.equals("")) {
                    h.subtitleText.setVisibility(View.VISIBLE);
                    h.subtitleText.setText(getCategory(position).subtitle);
                } else {
                    h.subtitleText.setVisibility(View.GONE);
                }

                // Entry id 9 uses its own pair of checked and unchecked icons; every other entry
                // uses the standard pair.
                if (getCategory(position).id == 9) {
                    if (getCategory(position).selected) {
                        h.checkIcon.setImageResource(
                            DrawableIds.ic_special_checked
                        );
                    } else {
                        h.checkIcon.setImageResource(
                                DrawableIds.ic_special_unchecked
                        );
                    }

                } else {
                    if (getCategory(position).selected) {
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
                }

                break;

            case 3:
            default:

        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(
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
                view = _ins.inflate(IdResourcesB.section_header,
                        parent, false);
                break;

            case 2:
                view = _ins.inflate(IdResourcesB.check_item,
                        parent, false);
                break;

            case 3:
                view = _ins.inflate(IdResourcesB.list_footer,
                        parent, false);
                break;
        }

        return new CategoryViewHolder(view);
    }

    /**
     * Only check rows (type 2) get a listener. The lambda captures the holder and reads its
     * adapter position at click time, so it follows the row if it moves.
     */
    public void attachItem(CategoryViewHolder h) {
        super.onViewAttachedToWindow(h);

        switch (getItemViewType(h.getAdapterPosition())) {
            case 0:
            case 1:

                // only category items clickable
                break;

            case 2:
                h.rootView.setOnClickListener(
                        view -> onCategoryClicked(h, view)
                );
                break;
        }
    }

    /**
     * Clearing the listener means holders off screen fire no clicks, and it drops the lambda that
     * refers back to this adapter.
     */
    public void detachItem(CategoryViewHolder h) {
        super.onViewDetachedFromWindow(h);

        if (h.rootView != null &&
                h.rootView.hasOnClickListeners()) {
            h.rootView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // n entries give n+2 rows: the header, the entries and the footer. A null list gives no
        // rows at all, not even the header.
        if (_categories == null)
            return 0;
        return _categories.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hashCode of the entry one row above the position, which follows
        // the header offset.
        return getCategory(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 entries: position 0 gives 0; positions 1 to 3 give 1 if the entry id
        // is -1, else 2; position 4 gives 3. The size test comes before getCategory, so the footer
        // position never reads past the list.
        if (position == 0)
            return 0;

        if (_categories.size() + 1 > position &&
                getCategory(position).id == -1) {
            return 1;
        }

        if (position >= _categories.size() + 1) {
            return 3;
        }

        return 2;
    }

    // HOLDERS

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText;
        TextView subtitleText;
        ImageView checkIcon;

        /**
         * Every view type uses this holder. A field whose id is missing from the inflated layout
         * stays null and is only read for types whose layout has it.
         */
        CategoryViewHolder(View itemView) {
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
