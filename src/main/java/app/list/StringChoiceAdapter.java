/*
 * Shows a single-choice list of title and subtitle strings and highlights the row at
 * selectedIndex. Click handlers are installed when a row is attached to the window and removed
 * when it is detached. A tap on another row moves selectedIndex and rebinds the old and new rows.
 * bindItem colors each row and tells the ListDividerDecoration which position to skip.
 * getItemViewType returns a layout resource id that onCreateViewHolder inflates directly, and
 * getSelectedLabel maps the index through ChoiceLabels.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ChoiceLabels;

import app.core2.ColorIds;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.LayoutIds;

import app.util.ListDividerDecoration;

import com.wellelia.main.MainApp;

public class StringChoiceAdapter extends RecyclerView.Adapter {
    private final ListDividerDecoration divider;
    private LayoutInflater inflater;
    /**
     * Its length sets the row count, so subtitles must have an entry for each of those positions.
     */
    private final String[] titles;
    private final String[] subtitles;
    /**
     * A value that matches no position leaves every row unhighlighted.
     */
    private int selectedIndex;
    private final int defaultTextColor;

    public StringChoiceAdapter(Context ctx, String[] titles, String[] subtitles, int selectedIndex, ListDividerDecoration divider) {
        this.titles = titles;
        this.subtitles = subtitles;
        this.selectedIndex = selectedIndex;
        this.divider = divider;

        // -1 is opaque white as an ARGB int, the same color the selected row uses, so in night
        // mode only the background marks the selection.
        defaultTextColor = MainApp.Companion.isNightMode() ? -1 : ContextCompat.getColor(ctx, ColorIds.choiceText);
    }

    private void onItemSelected(StringChoiceAdapter.ViewHolder viewHolder, View view) {
        int oldIndex = selectedIndex;
        // Returns early when getAdapterPosition() equals the current selection. Otherwise both rows are rebound.
        if (viewHolder.getAdapterPosition() == oldIndex) {
            return;
        }

        selectedIndex = viewHolder.getAdapterPosition();
        // Both rows are rebound: with row 2 selected and row 5 tapped, row 2 loses the highlight
        // and row 5 gains it.
        notifyItemChanged(oldIndex);
        notifyItemChanged(selectedIndex);

        if (divider != null) {
            // bindItem also reports the selected row when it rebinds, so setSkipPosition can be called
            // repeatedly for one tap.
            divider.setSkipPosition(selectedIndex);
        }
    }

    private String getSubtitle(int i) {
        return subtitles[i];
    }

    private String getTitle(int i) {
        return titles[i];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Listeners follow attachment instead of binding, so only rows on screen react to taps.
        attachListener((ViewHolder) viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        detachListener((ViewHolder) viewHolder);
    }

    public String getSelectedLabel() {
        return ChoiceLabels.forIndex(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void bindItem(ViewHolder viewHolder, int i) {

        viewHolder.titleView.setText(getTitle(i));
        viewHolder.subtitleView.setText(getSubtitle(i));

        if (i == selectedIndex) {
            viewHolder.itemView.setBackgroundResource(DrawableIds.selectedBackground);
            viewHolder.titleView.setTextColor(-1);
            viewHolder.subtitleView.setTextColor(-1);

            if (divider != null) {
                divider.setSkipPosition(i);
            }

        } else {
            viewHolder.itemView.setBackgroundResource(DrawableIds.defaultBackground);
            viewHolder.titleView.setTextColor(defaultTextColor);
            viewHolder.subtitleView.setTextColor(defaultTextColor);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the layout resource id returned by getItemViewType.
        return new ViewHolder(inflater.inflate(viewType, parent, false));
    }

    public void attachListener(ViewHolder viewHolder) {
        // The super call sits here because the override above forwards to this method.
        super.onViewAttachedToWindow(viewHolder);
        viewHolder.itemView.setOnClickListener(view -> onItemSelected(viewHolder, view));
    }

    public void detachListener(ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        View view = viewHolder.itemView;
        // Removes the listener set in attachListener, so an off-screen holder no longer changes
        // the selection.
        if (view != null && view.hasOnClickListeners()) {
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        if (titles == null) {
            return 0;
        }
        return titles.length;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type; returning the layout id itself lets onCreateViewHolder inflate
        // it without a mapping.
        return LayoutIds.choiceItem;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows RecyclerView.ViewHolder.itemView; the constructor sets both to the same view.
         */
        View itemView;
        TextView titleView;
        TextView subtitleView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(IdResources.choiceTitle);
            this.subtitleView = itemView.findViewById(IdResources.choiceSubtitle);
        }
    }
}
