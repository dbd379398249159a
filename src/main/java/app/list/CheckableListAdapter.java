/*
 * Shows a list of CheckItem entries as checkable rows between one header row and one footer row,
 * and reports the checked keys to a PairSelectionListener when an entry is tapped. Adapter
 * position 0 is the header, positions 1 through items.size() map to items[position - 1], and the
 * last position is the footer. Entry rows get a click handler when they attach to the window, and
 * it is cleared when they detach. Each click flips the checked flag on the caller's own CheckItem
 * objects, then rebinds every row above the footer. Header text is read at bind time and the
 * select-all flag at click time.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.PairSelectionListener;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.CheckItem;
import app.util.AppUtils;

import java.util.ArrayList;

public class CheckableListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy; check flags are flipped on these objects in place, so
     * the caller sees every change.
     */
    private final ArrayList<CheckItem> items;
    private final PairSelectionListener listener;
    private final int pageSize = 12;
    /**
     * String resource for the header title; 0, the default, leaves whatever text the header layout
     * already has.
     */
    private int headerTextRes;
    /**
     * Read on each click; when true and a click leaves every entry checked, the listener gets
     * empty strings instead of the joined keys and names.
     */
    private boolean selectAllEnabled;

    /**
     * May be null from the constructor; onCreateViewHolder then builds one from the parent's
     * context on first use.
     */
    private LayoutInflater inflater;

    /**
     * One holder type serves header, entry and footer rows; both views are looked up by id in
     * whichever layout was inflated, and only entry rows set the icon.
     */
    static class CheckViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title;
        ImageView icon;

        CheckViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(IdResources.title);
            icon = itemView.findViewById(IdResources.icon);
        }

    }

    public CheckableListAdapter(LayoutInflater inflater, ArrayList<CheckItem> items, PairSelectionListener listener) {
        this.inflater = inflater;
        this.listener = listener;
        this.items = items;
    }

    public void setSelectAllEnabled(boolean enabled) {
        this.selectAllEnabled = enabled;
    }

    public void setHeaderTextRes(int textRes) {
        this.headerTextRes = textRes;
    }

    // Position 0 is the header row
    private CheckItem getEntry(int position) {
        // Shifts past the header: adapter position 1 maps to index 0, and position items.size()
        // maps to the last item.
        return items.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 5, giving types 0, 1, 1, 1, 2: the header, three entries, then
        // the footer at items.size() + 1.
        if (position == 0) {
            return 0;
        } else if (position >= items.size() + 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        View row = null;
        // Types 0, 1 and 2 match getItemViewType; each layout is inflated without attaching, since
        // RecyclerView adds the row itself.
        switch (viewType) {
            case 0: {
                row = inflater.inflate(IdResourcesB.checkHeader, parent, false);
                break;
            }
            case 1: {
                row = inflater.inflate(IdResourcesB.checkItem, parent, false);
                break;
            }
            case 2: {
                row = inflater.inflate(IdResourcesB.checkFooter, parent, false);
                break;
            }
        }
        return new CheckViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntry((CheckViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((CheckViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((CheckViewHolder) holder);
    }

    // Toggles the clicked entry; the last checked entry cannot be unchecked
    private void onCheckClick(CheckViewHolder holder, View v) {
        boolean allSelected = true;
        boolean noneSelected = true;

        for (CheckItem selectable : this.items) {
            // Keys are compared rather than indexes, so any item whose key equals the clicked
            // entry's key is toggled; the same pass records whether all or none are checked after
            // the toggle.
            if (getEntry(holder.getAdapterPosition()).getKey().equals(selectable.getKey())) {
                selectable.setChecked(!selectable.isChecked());
            }
            if (!selectable.isChecked()) {
                allSelected = false;
            }
            if (selectable.isChecked()) {
                noneSelected = false;
            }
        }

        if (listener != null) {
            // Example: items A, B, C with only A checked; clicking A unchecks it, noneSelected
            // stays true, and the next branch checks A again without calling the listener. With A
            // and B checked, clicking B leaves the ids as "A".
            if (allSelected && selectAllEnabled) {
                listener.onSelectionChanged("", "");
            } else if (noneSelected) {
                for (CheckItem selectable : this.items) {
                    if (getEntry(holder.getAdapterPosition()).getKey().equals(selectable.getKey())) {
                        selectable.setChecked(true);
                    }
                }
            } else {
                // Joins the keys of checked items with commas in list order, so checked keys 4 and
                // 9 give 4,9; the names come from AppUtils.joinSelectedNames over the same list.
                StringBuilder ids = new StringBuilder();
                for (CheckItem selectable : this.items) {
                    if (selectable.isChecked()) {
                        if (ids.length() != 0) {
                            ids.append(",");
                        }
                        ids.append(selectable.getKey());
                    }
                }
                listener.onSelectionChanged(ids.toString(), AppUtils.joinSelectedNames(this.items));
            }
        }

        // Rebinds the header and all entries, positions 0 to items.size(), since a click can
        // change any entry's check mark; the footer is left alone.
        notifyItemRangeChanged(0, items.size() + 1);
    }

    public void bindEntry(CheckViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                if (headerTextRes != 0) {
                    holder.title.setText(headerTextRes);
                }
                break;
            }
            case 1: {
                holder.title.setText(getEntry(position).getName());
                // Resource 0 clears the image, so a recycled row that showed a check mark does not
                // keep it.
                if (getEntry(position).isChecked()) {
                    holder.icon.setImageResource(DrawableIds.checkMark);
                } else {
                    holder.icon.setImageResource(0);
                }
                break;
            }
        }
    }

    public void attachHolder(CheckViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The row type comes from the adapter position at attach time; only entry rows get a click
        // handler, so header and footer do not react to taps.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case 1: {
                holder.root.setOnClickListener(v -> onCheckClick(holder, v));
                break;
            }
        }
    }

    public void detachHolder(CheckViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the handler keeps a detached holder from acting on clicks; attachHolder sets it
        // again when the row returns.
        if (holder.root != null && holder.root.hasOnClickListeners()) {
            holder.root.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Adds 2 for the header and footer, so an empty list still shows both rows; a null list
        // shows nothing.
        return items == null ? 0 : items.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        return getEntry(position).hashCode();
    }

}
