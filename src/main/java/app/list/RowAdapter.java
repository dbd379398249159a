/*
 * Shows a list of EventValues as rows of four text cells and swaps in new lists with a DiffUtil
 * diff computed off the main thread. submitRows builds a diff callback against the rows held now
 * and computes the diff on the computation scheduler. applyRows then installs the new list and
 * dispatches the changes on the main thread, saving and restoring the layout manager's scroll
 * state around the dispatch. Only the latest submitted diff stays pending, and clearRows drops it
 * before emptying the list at once.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.EventValues;
import app.util.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

public class RowAdapter extends RecyclerView.Adapter {

    /**
     * Source of the layout manager whose state is saved and restored around each dispatched diff.
     */
    private final StrongRecyclerView recyclerView;
    private LayoutInflater inflater;
    private ArrayList<EventValues> rows;
    private final CompositeDisposable disposables;
    /**
     * The last submitRows pipeline; the next submitRows or clearRows removes it from disposables
     * so it cannot apply.
     */
    private Disposable pendingDiff;

    static class RowViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView nameText;
        TextView codeText;
        TextView valueText;
        TextView noteText;

        RowViewHolder(View v) {
            super(v);
            root = v;
            nameText = root.findViewById(IdResources.name);
            codeText = root.findViewById(IdResources.code);
            valueText = root.findViewById(IdResources.value);
            noteText = root.findViewById(IdResources.note);
        }

    }

    /**
     * Rows are the same row when their time value matches, and unchanged when forecast, previous
     * and actual all match.
     */
    private class RowDiffCallback extends DiffUtil.Callback {

        private final ArrayList<EventValues> oldRows;
        private final ArrayList<EventValues> newRows;

        RowDiffCallback(ArrayList<EventValues> oldRows, ArrayList<EventValues> newRows) {
            this.oldRows = oldRows;
            this.newRows = newRows;
        }

        @Override
        public int getOldListSize() {
            return oldRows == null ? 0 : oldRows.size();
        }

        @Override
        public int getNewListSize() {
            return newRows == null ? 0 : newRows.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldRows.get(oldItemPosition).getForecast().equals(newRows.get(newItemPosition).getForecast()) &&
                    oldRows.get(oldItemPosition).getPrevious().equals(newRows.get(newItemPosition).getPrevious()) &&
                    oldRows.get(oldItemPosition).getActual().equals(newRows.get(newItemPosition).getActual());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldRows.get(oldItemPosition).getTimeValue().equals(newRows.get(newItemPosition).getTimeValue());
        }

    }

    public RowAdapter(LayoutInflater inflater, StrongRecyclerView recyclerView, CompositeDisposable disposables) {
        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.disposables = disposables;
    }

    private EventValues getRow(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the only view type, and onCreateViewHolder inflates it
        // directly.
        return IdResourcesB.rowItem;
    }

    @Override
    public RowAdapter.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new RowViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RowViewHolder) holder, position);
    }

    // Empty values are shown as "-"
    public void bindRow(RowViewHolder holder, int position) {
        // The time value goes to the name cell, actual to the code cell, forecast to the value
        // cell and previous to the note cell.
        holder.nameText.setText(getRow(position).getTimeValue());
        holder.codeText.setText(getRow(position).getActual().equals("") ? "-" : getRow(position).getActual());
        holder.valueText.setText(getRow(position).getForecast().equals("") ? "-" : getRow(position).getForecast());
        holder.noteText.setText(!getRow(position).getPrevious().equals("") ? getRow(position).getPrevious() : "-");
    }

    public void submitRows(final ArrayList<EventValues> rows) {
        // Starting from an empty list makes the first diff treat every submitted row as an insert.
        if (this.rows == null) {
            this.rows = new ArrayList<>();
        }
        // The new list is stored in applyRows only after the diff is done. Errors are only logged,
        // and the old rows stay.
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            disposables.remove(pendingDiff);
        // The callback is built now, on the calling thread, so the old side is the list held at
        // submit time.
        pendingDiff = Observable.just(new RowDiffCallback(this.rows, rows))
                .map(callback -> DiffUtil.calculateDiff((DiffUtil.Callback) callback))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyRows(rows, (DiffUtil.DiffResult) result),
                        err -> Logger.logException((Throwable) err));
        disposables.add(pendingDiff);
    }

    private void applyRows(ArrayList<EventValues> newRows, DiffUtil.DiffResult result) {
        // Stored before dispatch so the rebinds triggered by the notify calls read the new list.
        this.rows = newRows;

        // Keep the scroll position while the diff is dispatched
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            result.dispatchUpdatesTo(this);
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }

    public void clearRows() {
        // Empties the current list in place without running a diff, and tells the view. This may
        // be the list last passed to submitRows; a diff not yet applied is dropped.
        if (pendingDiff != null)
            disposables.remove(pendingDiff);
        if (this.rows != null) {
            // The count is taken before clear so the removal range covers every row that was
            // shown.
            int count = this.rows.size();
            this.rows.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    @Override
    public int getItemCount() {
        // Null before the first submit shows no rows.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from EventValues.hashCode.
        return getRow(position).hashCode();
    }

}
