/*
 * Shows a list of CheckItem rows, each with a checked or unchecked icon, and turns a tap into a
 * single choice. Click listeners are attached when a row enters the window and removed when it
 * leaves. A tap unchecks the other checked rows, checks the tapped key and rebinds each changed
 * row through notifyItemChanged. The adapter works directly on the list given to its constructor.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;

import app.model.CheckItem;

import java.util.ArrayList;

public class SelectableListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Held as passed in; check flags are changed on these items in place.
     */
    private final ArrayList items;

    static class SelectableHolder extends RecyclerView.ViewHolder {

        TextView labelText;
        ImageView checkIcon;
        View itemView;

        SelectableHolder(View view) {
            super(view);
            itemView = view;
            labelText = view.findViewById(IdResources.title);
            checkIcon = view.findViewById(IdResources.checkIcon);
        }
    }

    public SelectableListAdapter(ArrayList list) {
        items = list;
    }

    private CheckItem getItem(int position) {
        return ((ArrayList<CheckItem>) items).get(position);
    }

    /**
     * Tapping an already checked row does nothing. Otherwise, with A checked and C tapped, index 0
     * is unchecked and notified, then index 2 is checked and notified. Because matching is by key,
     * every item with the tapped key ends up checked.
     */
    private void toggleSelection(SelectableHolder holder, View view) {
        if (getItem(holder.getAdapterPosition()).isChecked()) return;
        for (int i = 0; i < items.size(); i++) {
            if (((ArrayList<CheckItem>) items).get(i).isChecked()) {
                ((ArrayList<CheckItem>) items).get(i).setChecked(false);
                notifyItemChanged(i);
            }
            if (((ArrayList<CheckItem>) items).get(i).getKey().equals(getItem(holder.getAdapterPosition()).getKey())) {
                ((ArrayList<CheckItem>) items).get(i).setChecked(true);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The listener is set on attach rather than on bind and reads the holder's adapter
        // position at tap time, so it follows the row after moves.
        attachClickListener((SelectableHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clearing the listener on detach leaves no click handler on a row while it is off screen.
        detachClickListener((SelectableHolder) holder);
    }

    public void bindItem(SelectableHolder holder, int position) {
        holder.labelText.setText(getItem(position).getName());
        if (getItem(position).isChecked()) {
            holder.checkIcon.setImageResource(DrawableIds.checkedIcon);
        } else {
            holder.checkIcon.setImageResource(DrawableIds.uncheckedIcon);
        }
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the layout resource from getItemViewType, inflated directly.
        View view = inflater.inflate(viewType, parent, false);
        return new SelectableHolder(view);
    }

    public void attachClickListener(SelectableHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.setOnClickListener(view -> toggleSelection(holder, view));
    }

    public void detachClickListener(SelectableHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView != null && holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, which doubles as its layout resource.
        return IdResourcesB.checkRow;
    }
}
