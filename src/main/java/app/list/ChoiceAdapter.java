/*
 * Shows a list of Item rows in a RecyclerView, each with the item's code as title, its name as
 * subtitle and a radio view that is set when the code equals the value chosen at construction. A
 * row's click listener is set when the row attaches to the window and cleared when it detaches.
 * Each click reports the item at the row's current position to the listener.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.AlertRadioView;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.listener.ItemSelectListener;
import app.model.Item;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter {

    /**
     * Fixed for the adapter's lifetime, so the checked state only changes if a new adapter is
     * built. It is compared against each item's code, and a null value leaves every radio unset.
     */
    private final String selectedValue;
    private final List items;

    private final ItemSelectListener listener;

    /**
     * Created lazily from the first parent's context and then reused for every later holder.
     */
    private LayoutInflater inflater;


    public ChoiceAdapter(List items, String selectedValue, ItemSelectListener listener) {
        this.listener = listener;
        this.selectedValue = selectedValue;
        this.items = items;
    }


    // The view type is the layout resource to inflate
    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        return new ChoiceHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoiceHolder) holder, position);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached((ChoiceHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetached((ChoiceHolder) holder);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return IdResourcesB.choiceItem;
    }

    private Item getItem(int position) {
        return (Item) items.get(position);
    }


    private void onItemClick(ChoiceHolder holder, View view) {
        if (listener != null) {
            // The position is read when the row is clicked, not captured at bind time, so a row
            // that moved since binding still reports the item it shows now.
            listener.onItemSelected(getItem(holder.getAdapterPosition()));
        }
    }


    public void bindItem(ChoiceHolder choiceHolder, int position) {
        choiceHolder.titleView.setText(getItem(position).getCode());
        choiceHolder.subtitleView.setText(getItem(position).getName());
        // The same item lookup runs three times per bind. Items whose code equals selectedValue
        // are shown checked, and all others are unchecked.
        choiceHolder.radioView.setValue(getItem(position).getCode().equals(selectedValue));
    }

    public void onViewAttached(ChoiceHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Set on every attach and captures this holder, so the position is resolved through the
        // holder when a click happens.
        holder.row.setOnClickListener(view -> this.onItemClick(holder, view));
    }

    public void onViewDetached(ChoiceHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing on detach stops an off-screen row from holding a listener that refers back to
        // this adapter.
        if (holder.row != null && holder.row.hasOnClickListeners()) {
            holder.row.setOnClickListener(null);
        }
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        View row;
        TextView titleView;
        TextView subtitleView;
        AlertRadioView radioView;

        ChoiceHolder(View itemView) {
            super(itemView);
            row = itemView;
            titleView = itemView.findViewById(IdResources.titleText);
            subtitleView = itemView.findViewById(IdResources.subtitleText);
            radioView = itemView.findViewById(IdResources.radio);
        }
    }
}
