/*
 * Shows a list of CheckItem rows, each with the item's name, a tick icon while it is checked and
 * an image that AppUtils.setFlagImage sets from the item's key. Tapping a row flips its checked
 * state and rebinds only that row. A row carries a click listener only while it is attached to the
 * window: attachListeners sets it and detachListeners removes it.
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
import app.util.AppUtils;

import java.util.ArrayList;

public class CheckableAdapter extends RecyclerView.Adapter {
    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView titleView;
        TextView subtitleView;
        ImageView checkIcon;
        ImageView thumb;

        ViewHolder(View v) {
            super(v);
            root = v;
            titleView = v.findViewById(IdResources.title);
            subtitleView = v.findViewById(IdResources.description);
            checkIcon = v.findViewById(IdResources.check_icon);
            thumb = v.findViewById(IdResources.flag);
        }

    }

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so toggles change the caller's CheckItem objects. Every
     * element must be a CheckItem for the cast in getItem, and a null list shows no rows.
     */
    private final ArrayList items;

    public CheckableAdapter(ArrayList items) {
        this.items = items;
    }

    private CheckItem getItem(int pos) {
        return (CheckItem) items.get(pos);
    }

    /**
     * Flips the item at holder.getAdapterPosition() and rebinds only that row so its check icon updates.
     */
    private void toggleItem(ViewHolder holder, View v) {
        getItem(holder.getAdapterPosition()).setChecked(!getItem(holder.getAdapterPosition()).isChecked());
        notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachListeners((ViewHolder)holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachListeners((ViewHolder)holder);
    }

    public void bindItem(ViewHolder holder, int pos) {
        holder.titleView.setText(getItem(pos).getName());
        if (getItem(pos).isChecked()) {
            holder.checkIcon.setImageResource(DrawableIds.ic_check);
        } else {
            // Resource 0 leaves the icon empty, so a recycled row that last showed a checked item
            // loses its tick.
            holder.checkIcon.setImageResource(0);
        }
        AppUtils.setFlagImage(getItem(pos).getKey(), holder.thumb);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        View row = inflater.inflate(viewType, parent, false);
        return new ViewHolder(row);
    }

    public void attachListeners(ViewHolder holder) {
        // The window attach and detach overrides route here, so the base calls are made here
        // instead.
        super.onViewAttachedToWindow(holder);
        // The position is read when the click happens, not when the listener is set, so a row that
        // has moved since binding still toggles the item it now shows.
        holder.root.setOnClickListener(v -> toggleItem(holder, v));
    }

    public void detachListeners(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.root != null) {
            if (holder.root.hasOnClickListeners()) {
                holder.root.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, and its layout id doubles as the view type.
        return IdResourcesB.item_checkable;
    }

}
