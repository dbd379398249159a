/*
 * Shows ServerEntry rows between a header (type 2) and a footer (type 3), and checks the row whose
 * name matches the server name saved in Prefs. loadServers computes a DiffUtil result against the
 * current list on a computation thread. applyList then swaps in the new list on the main thread.
 * It dispatches the updates through PositionOffsetAdapter, which adds one to each position for the
 * header, and saves and restores the layout manager's scroll state around that dispatch. A row
 * click goes from ServerViewHolder through the ServerSelectListener interface to onItemClick,
 * which saves the choice, notifies the ServerChangeListener and rebinds the rows. Each diff
 * subscription is kept in the shared CompositeDisposable, so disposing that container also ends a
 * diff still running.
 */
package app.list;

import android.os.Parcelable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.callbacks.ServerChangeListener;
import app.callbacks.ServerSelectListener;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.model.ServerEntry;
import app.util.Logger;
import app.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class ServerListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ServerSelectListener {

    private LayoutInflater _ins = null;
    private final ServerChangeListener _listener;
    private final StrongRecyclerView _recyclerView;
    private final CompositeDisposable _disps;
    /**
     * The diff subscription in flight, if any; each loadServers call replaces it.
     */
    private Disposable pendingDiff;

    /**
     * Stays null until the first loadServers; while it is null, getItemCount reports zero rows.
     */
    private List<ServerEntry> _items = null;
    /**
     * Name of the checked server; Prefs gives an empty string when nothing is saved.
     */
    private String _selectedServer;

    public ServerListAdapter(LayoutInflater ins, StrongRecyclerView recyclerView,
                             ServerChangeListener uicallback,
                             CompositeDisposable disps) {
        super();
        _ins = ins;
        _listener = uicallback;
        _recyclerView = recyclerView;
        _disps = disps;
        _selectedServer = Prefs.getString("METATRADER_SERVER", "");
    }

    /**
     * Subtracts the header row, so position 1 reads index 0.
     */
    private ServerEntry itemAt(int position) {
        return _items.get(position - 1);
    }

    // update lists and save position
    private void applyList(final List<ServerEntry> newItems, DiffUtil.DiffResult result) {
        // store item count
        int beforeCount = (_items == null) ? 0 : _items.size();
        // beforeCount is reused as a flag: 1 when the old and new sizes differ, else 0. For
        // example, going from 3 to 5 servers sets it to 1, which raises onItemCountChanged below.
        int newCount = (newItems == null) ? 0 : newItems.size();
        if (beforeCount != newCount)
            beforeCount = 1;
        else
            beforeCount = 0;

        // replace list
        _items = newItems;

        // The layout manager's state is saved before the updates and restored right after them, so
        // rows inserted or removed above the view do not move the scroll position.
        if (_recyclerView != null &&
                _recyclerView.getLayoutManager() != null) {
            // store position
            Parcelable state = _recyclerView.getLayoutManager().onSaveInstanceState();

            // dispatch changes
            result.dispatchUpdatesTo(new PositionOffsetAdapter(this, this));

            // load position
            _recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }

        // onListUpdated runs after every applied diff; onItemCountChanged runs only when the size
        // changed.
        if (beforeCount > 0) {
            _listener.onItemCountChanged();
        }
        _listener.onListUpdated();
    }

    /**
     * Each branch checks both the holder class and the view type. Footer holders bind nothing, and
     * the click listener is set again on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder instanceof HeaderViewHolder) {
            if (getItemViewType(position) == 2) {
                HeaderViewHolder h = (HeaderViewHolder) holder;
                h.titleText.setText(IdResourcesC.servers_header);
            }
        }

        if (holder instanceof ServerViewHolder) {
            if (getItemViewType(position) == 1) {
                ServerViewHolder h = (ServerViewHolder) holder;
                h.titleText.setText(itemAt(position).getName());
                h.subtitleText.setText(itemAt(position).getDescription());

                // check box
                if (itemAt(position).getName().equals(_selectedServer)) {
                    // Set image checked
                    h.iconView.setImageResource(
                            DrawableIds.ic_checked);
                } else {
                    // Set image uncheck
                    h.iconView.setImageResource(
                            DrawableIds.ic_unchecked);
                }

                h.bindClick(position, this);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Filled from the parent's context when the constructor gets null.
        if (_ins == null)
            _ins = LayoutInflater.from(parent.getContext());

        View view;
        switch (viewType) {
            case 1:

                view = _ins.inflate(IdResourcesB.server_item,
                        parent, false);
                return new ServerViewHolder(view);

            // Type 2 and any unknown type get the header layout. case 3, written after default,
            // still matches its own value, because a switch jumps by label and not by order.
            case 2:
            default:

                view = _ins.inflate(IdResourcesB.list_header,
                        parent, false);

                return new HeaderViewHolder(view);

            case 3:

                view = _ins.inflate(IdResourcesB.list_footer,
                        parent, false);

                return new FooterViewHolder(view);
        }
    }

    /**
     * The old list given to ServerDiffCallback is _items as it stands at call time, which is the
     * list on screen. A null newItems counts as empty in the diff.
     */
    public void loadServers(final List<ServerEntry> newItems) {
        // define list
        if (_items == null) {
            // An empty list rather than null gives the first diff an old list, so every first
            // entry is reported as an insert.
            _items = new ArrayList<>();
        }

        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            _disps.remove(pendingDiff);
        // calculateDiff runs off the main thread. applyList, which writes _items and notifies the
        // adapter, runs on the main thread through observeOn. A failure is only logged and leaves
        // the current list in place.
        pendingDiff = Observable.just(
                    new ServerDiffCallback(_items, newItems))
                // calculate diffs
                .map(callback -> DiffUtil.calculateDiff((DiffUtil.Callback) callback))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> applyList(newItems, (DiffUtil.DiffResult) result),
                        throwable -> Logger.logException((Throwable) throwable)
                );
        _disps.add(pendingDiff);
    }

    /**
     * A click on the server that is already checked does nothing. Otherwise the name is saved to
     * Prefs before the listener is told.
     */
    @Override
    public void onItemClick(int position,
                            RecyclerView.ViewHolder holder) {
        if (_selectedServer.equals(itemAt(position).getName())) {
            return;
        }

        Prefs.putString("METATRADER_SERVER", itemAt(position).getName());
        if (_listener != null) {
            _listener.onServerPicked(itemAt(position).getName());
        }

        // select this item
        _selectedServer = itemAt(position).getName();
        // Rebinds size+1 rows from position 1, which is every server row plus the footer. For
        // example, 3 servers rebind positions 1 to 4.
        notifyItemRangeChanged(1, _items.size() + 1);
    }

    @Override
    public int getItemCount() {
        if (_items == null)
            return 0;
        return _items.size() + 2;
    }

    /**
     * For example, with 3 servers: 0 gives 2, 1 to 3 give 1, and 4 gives 3. _items is not null
     * whenever getItemCount is positive, so this is only asked after a load.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 2;

        if (position > _items.size()) {
            return 3;
        }

        return 1;
    }

    // LIST

    private class ServerDiffCallback extends DiffUtil.Callback {

        private final List<ServerEntry> newItems;
        private final List<ServerEntry> items;

        /**
         * Holds the two lists the diff compares; the old list is read on the computation thread
         * while the diff runs.
         */
        ServerDiffCallback(List<ServerEntry> oldList,
                           List<ServerEntry> newList) {
            this.items = oldList;
            this.newItems = newList;
        }

        @Override
        public boolean areItemsTheSame(
                int oldItemPosition,
                int newItemPosition) {

            // Two entries count as the same item only when both name and description match.
            // areContentsTheSame then compares only ids, so a changed id is reported as a change
            // to the row, not as a remove and insert.
            return this.items.get(oldItemPosition).getName()
                    .equals(this.newItems.get(newItemPosition).getName())
                    &&
                    this.items.get(oldItemPosition).getDescription()
                            .equals(this.newItems.get(newItemPosition).getDescription());
        }

        @Override
        public boolean areContentsTheSame(
                int oldItemPosition,
                int newItemPosition) {
            return this.items.get(oldItemPosition).getId()
                    .equals(this.newItems.get(newItemPosition).getId());
        }

        @Override
        public int getNewListSize() {

            // A null new list counts as empty, so every old row is reported removed.
            return this.newItems != null ? this.newItems.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return this.items != null ? this.items.size() : 0;
        }

    }  // class ServerDiffCallback

    // VIEW HOLDERS

    static class ServerViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText;
        TextView subtitleText;
        ImageView iconView;

        ServerViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.titleText = itemView
                    .findViewById(IdResources.title);

            this.subtitleText = itemView
                    .findViewById(IdResources.subtitle);

            this.iconView = itemView
                    .findViewById(IdResources.selection_icon);
        }

        /**
         * The position argument is passed on unused. onRowClick reads getAdapterPosition instead,
         * because a bound position goes stale when rows shift without being rebound.
         */
        void bindClick(int position,
                       final ServerSelectListener l) {
            this.rootView.setOnClickListener(
                    view -> onRowClick(l, position, view)
            );
        }

        private void onRowClick(ServerSelectListener l,
                                int position, View view) {
            int current = getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            // The live position goes back through the listener interface, which is this adapter's
            // onItemClick.
            l.onItemClick(current, this);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText;

        /**
         * Binds only the title view, which onBindViewHolder fills with the servers header text.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.titleText = itemView
                    .findViewById(IdResources.title);
        }

    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views; the footer layout is shown as inflated.
         */
        FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

}
