package app.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Opens the pair picker for the compact signals card. */
public interface PairPickerListener {
    void showPairPicker(int position, RecyclerView.ViewHolder holder);
}
