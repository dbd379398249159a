package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a server row, with the row's adapter position and its holder.
 */
public interface ServerSelectListener {

    void onItemClick(int position, RecyclerView.ViewHolder holder);
}
