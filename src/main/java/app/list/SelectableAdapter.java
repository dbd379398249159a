/*
 * Shows an array of OptionItem values as a single-choice list with radio icons and tracks which
 * option is chosen. The constructor reads the starting choice from the options' selected flags.
 * Clicks on attached rows move the choice by setting those flags and rebinding the affected rows,
 * and getSelected returns the last chosen option.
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
import app.model.OptionItem;
import app.util.AppUtils;

public class SelectableAdapter extends RecyclerView.Adapter {

    static class SelectViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title;
        TextView subtitle;
        ImageView checkIcon;
        ImageView startIcon;
        ImageView endIcon;

        SelectViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(IdResources.title);
            subtitle = itemView.findViewById(IdResources.caption);
            checkIcon = itemView.findViewById(IdResources.checkIcon);
            startIcon = itemView.findViewById(IdResources.startIcon);
            endIcon = itemView.findViewById(IdResources.endIcon);
        }

    }

    /**
     * Not copied; selection flags are changed on these objects, so the caller's array reflects
     * each click.
     */
    private final OptionItem[] options;
    /**
     * Null when no option starts selected and none has been clicked.
     */
    private OptionItem selected;
    private LayoutInflater inflater;

    public SelectableAdapter(OptionItem[] options) {
        this.options = options;

        if (options != null && options.length > 0) {
            // When several options start selected, the last one wins: with a and c flagged out of
            // a, b, c, the choice is c, though a keeps its flag until a click clears it.
            for (int i = 0; i < options.length; i++) {
                if (getOption(i).isSelected()) {
                    selected = getOption(i);
                }
            }
        }
    }

    public OptionItem getSelected() {
        return this.selected;
    }

    private OptionItem getOption(int position) {
        return options[position];
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is used as the only view type and inflated directly by onCreateViewHolder.
        return IdResourcesB.optionItem;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new SelectViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOption((SelectViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((SelectViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((SelectViewHolder) holder);
    }

    // Single choice: clear the previous selection, then select the clicked option
    private void onOptionClick(SelectViewHolder holder, View v) {
        // Every other selected option is cleared and rebound, which also clears several starting
        // flags at once. Example: options 1 and 3 selected, a click on 2 clears both and notifies
        // 1 and 3, then selects and notifies 2. Clicking the option already chosen only rebinds
        // that row.
        for (int i = 0; i < options.length; i++) {
            if (getOption(i).isSelected() && i != holder.getAdapterPosition()) {
                getOption(i).setSelected(false);
                notifyItemChanged(i);
            }
        }
        getOption(holder.getAdapterPosition()).setSelected(true);
        notifyItemChanged(holder.getAdapterPosition());

        selected = getOption(holder.getAdapterPosition());
    }

    public void bindOption(SelectViewHolder holder, int position) {
        holder.title.setText(getOption(position).getTitle());
        AppUtils.setPairOrSingleFlag(getOption(position).getTitle(), getOption(position).getCode(), holder.startIcon, holder.endIcon);

        // The icon is set on every bind because recycled holders keep the previous row's icon.
        if (getOption(position).isSelected()) {
            holder.checkIcon.setImageResource(DrawableIds.radioOn);
        } else {
            holder.checkIcon.setImageResource(DrawableIds.radioOff);
        }
    }

    public void attachHolder(SelectViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The listener reads holder.getAdapterPosition() when clicked, not when the holder is attached.
        holder.root.setOnClickListener(v -> onOptionClick(holder, v));
    }

    public void detachHolder(SelectViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removes the handler set in attachHolder so a detached row does not react to clicks.
        if (holder.root != null && holder.root.hasOnClickListeners()) {
            holder.root.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null array shows nothing.
        return options == null ? 0 : options.length;
    }

}
