/*
 * Shows trading-pair signals from a map of pair id to a map of timeframe key to Snapshot, in one
 * of two modes. In full mode, row 0 is a header and each later row is one pair, showing its state
 * for the current timeframe. In compact mode, a single card shows one chosen pair across seven
 * timeframes, with a horizontal inner list and a picker dialog for changing the pair. New data
 * arrives through updatePairs, and a timeframe change arrives through setTimeframe. Both compute a
 * DiffUtil result on the computation scheduler and apply it on the main thread. The chosen pair
 * and timeframe are first read from Prefs, and the pair is written back when the user picks
 * another.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdapterUpdateCallback;
import app.core2.Color2;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.listener.PairPickerListener;
import app.model.OptionItem;
import app.model.Snapshot;
import app.ui.SignalsCallback;
import app.util.AppUtils;
import app.util.ListDividerDecoration;
import app.util.Logger;
import app.util.Prefs;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.views.StrongRecyclerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignalsAdapter extends RecyclerView.Adapter implements PairPickerListener {

    /**
     * View types: 1 is a pair row, 2 is the header at position 0, and defaultType * 228 = 228 is
     * the compact card. onCreateViewHolder maps 1 and 228 to their holders and sends any other
     * type, such as 2, to the header layout.
     */
    private final static int defaultType = 1;

    private String selectedPair;
    private String timeframe;

    /**
     * Keys of pairMap in insertion order, rebuilt on each applied update. Adapter position p in
     * full mode reads pairNames[p - 1], so position 3 shows the third pair.
     */
    private String[] pairNames;

    /**
     * Null until the first update is applied, and getItemCount reports 0 until then. updatePairs
     * ignores empty input, so once set this map is never empty.
     */
    private LinkedHashMap pairMap;

    /**
     * Built on the first compact-card bind and kept afterwards. Later pair or data changes reach
     * it through setFrames instead of a new adapter.
     */
    private TimeframeAdapter innerAdapter;

    private final androidx.activity.ComponentActivity activity;

    private LayoutInflater inflater;
    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable disposables;
    /**
     * The most recent pair diff subscription, kept so that a newer updatePairs call can drop it
     * before it is applied.
     */
    private Disposable pendingDiff;
    private final int buyColor;
    private final int sellColor;

    /**
     * Chosen once, from the night-mode flag at construction. Only the full-mode rows use it, and
     * the compact card looks up its colors in bindSignalState on each call.
     */
    private final int neutralColor;


    private boolean compact;


    private final SignalsCallback callback;


    public SignalsAdapter(androidx.activity.ComponentActivity activity, LayoutInflater inflater, StrongRecyclerView recyclerView, boolean compact, SignalsCallback callback, CompositeDisposable disposables) {
        this.activity = activity;

        this.inflater = inflater;
        this.recyclerView = recyclerView;
        this.compact = compact;
        this.callback = callback;
        this.disposables = disposables;

        // The pair falls back to the default pair from Prefs, and the timeframe falls back to
        // "m1". Both are stored under keys that are also written elsewhere in this adapter or its
        // host.
        selectedPair = Prefs.getString("SIGNALS_PICKER_PAIR", Prefs.getDefaultCurrencyPair());
        if (timeframe == null) {
            timeframe = Prefs.getString("SIGNALS_TIMEFRAME", "m1");
        }

        buyColor = ContextCompat.getColor(recyclerView.getContext(), Color2.signalBuy);

        if (!MainApp.Companion.isNightMode()) {
            neutralColor = ContextCompat.getColor(recyclerView.getContext(), Color2.signalNeutral);
        } else {
            neutralColor = ContextCompat.getColor(recyclerView.getContext(), Color2.signalNeutralDark);
        }
        sellColor = ContextCompat.getColor(recyclerView.getContext(), Color2.signalSell);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case defaultType:
                return new SignalHolder(inflater.inflate(IdResourcesB.signalItem, parent, false));
            case 228:
                return new PairHolder(inflater.inflate(IdResourcesB.signalPairCard, parent, false));
            default:
                return new PlaceholderHolder(inflater.inflate(IdResourcesB.signalHeader, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checks both the holder class and the view type, so a holder created for another type is
        // never bound as a pair row.
        if (holder instanceof SignalHolder && getItemViewType(position) == SignalsAdapter.defaultType) {
            SignalHolder signalHolder = (SignalHolder) holder;

            if (getPairData(position) != null && getPairData(position).size() > 0) {
                // The first entry the pair's HashMap yields supplies the name and symbol for the
                // flag icons. Any timeframe's snapshot serves, because only those two fields are
                // read here.
                Snapshot firstSignal = (Snapshot) ((Map.Entry) getPairData(position).entrySet().iterator().next()).getValue();
                AppUtils.setPairOrSingleFlag(firstSignal.getName(), firstSignal.getSymbol(), signalHolder.buyIcon, signalHolder.sellIcon);

                // When the pair has no snapshot for the current timeframe, the state text is
                // hidden rather than left showing an older value.
                if (getPairData(position).containsKey(timeframe)) {
                    if (signalHolder.stateText.getVisibility() != View.VISIBLE) {
                        signalHolder.stateText.setVisibility(View.VISIBLE);
                    }

                    signalHolder.lockIcon.setVisibility(((Snapshot) getPairData(position).get(timeframe)).isLocked() ? View.VISIBLE : View.GONE);

                    String state = ((Snapshot) getPairData(position).get(timeframe)).getState().toLowerCase();
                    // Matching uses lowercase substring tests, checked in order. For example,
                    // "Active_Buy" becomes "active_buy" and shows activeBuy in buyColor, while
                    // "Sell" shows sell in sellColor. A state that matches no branch leaves the
                    // text the recycled view already had.
                    if (state.contains("active") && state.contains("buy")) {
                        signalHolder.stateText.setText(signalHolder.stateText.getResources().getString(IdResourcesC.activeBuy));
                        signalHolder.stateText.setTextColor(buyColor);
                    } else if (state.contains("active") && state.contains("sell")) {
                        signalHolder.stateText.setText(signalHolder.stateText.getResources().getString(IdResourcesC.activeSell));
                        signalHolder.stateText.setTextColor(sellColor);
                    } else if (!state.contains("active") && state.contains("buy")) {
                        signalHolder.stateText.setText(signalHolder.stateText.getResources().getString(IdResourcesC.buy));
                        signalHolder.stateText.setTextColor(buyColor);
                    } else if (!state.contains("active") && state.contains("sell")) {
                        signalHolder.stateText.setText(signalHolder.stateText.getResources().getString(IdResourcesC.sell));
                        signalHolder.stateText.setTextColor(sellColor);
                    } else if (state.contains("neutral")) {
                        signalHolder.stateText.setText(signalHolder.stateText.getResources().getString(IdResourcesC.neutral));
                        signalHolder.stateText.setTextColor(neutralColor);
                    }

                } else {
                    if (signalHolder.stateText.getVisibility() != View.GONE) {
                        signalHolder.stateText.setVisibility(View.GONE);
                    }
                }
                signalHolder.nameText.setText(firstSignal.getName());
            } else {
                // With no snapshots, the row falls back to the pair's key as its title.
                signalHolder.nameText.setText(getPairName(position));
            }
            // The click listener captures this bind's data and timeframe, so a later timeframe
            // change reaches the row only when it is rebound.
            signalHolder.bind(getPairData(position), timeframe, callback);
        }

        if (holder instanceof PairHolder && getItemViewType(position) == SignalsAdapter.defaultType * 228) {
            PairHolder pairHolder = (PairHolder) holder;

            // The card reuses a layout with a header section that compact mode keeps hidden.
            pairHolder.headerLayout.setVisibility(View.GONE);

            // Falls back to the first pair when the saved one is not in the data
            String shownPair;
            if (pairMap.containsKey(selectedPair)) {
                shownPair = selectedPair;
            } else {
                String[] pairIds = (String[]) pairMap.keySet().toArray((new String[0]));
                if (pairIds != null && pairIds.length > 0) {
                    shownPair = pairIds[0];
                } else {
                    shownPair = "";
                }
            }

            Map pairItem = (Map) pairMap.get(shownPair);
            if (pairItem != null) {

                // The title is set only when "m1" exists. The calls below still call getState on
                // the "m1", "m5", "m15", "m30", "h1", "h4" and "d1" entries, so each shown pair
                // must carry all seven keys.
                if (pairItem.containsKey("m1")) {
                    pairHolder.titleText.setText(((Snapshot) pairItem.get("m1")).getName());
                }

                setupTimeframeRow(pairHolder);

                bindSignalState(((Snapshot) pairItem.get("m1")).getState(), pairHolder.stateM1);
                bindSignalState(((Snapshot) pairItem.get("m5")).getState(), pairHolder.stateM5);
                bindSignalState(((Snapshot) pairItem.get("m15")).getState(), pairHolder.stateM15);
                bindSignalState(((Snapshot) pairItem.get("m30")).getState(), pairHolder.stateM30);
                bindSignalState(((Snapshot) pairItem.get("h1")).getState(), pairHolder.stateH1);
                bindSignalState(((Snapshot) pairItem.get("h4")).getState(), pairHolder.stateH4);
                bindSignalState(((Snapshot) pairItem.get("d1")).getState(), pairHolder.stateD1);

                // The picker click is rewired on every bind and leads to showPairPicker with this
                // holder.
                pairHolder.bind(position, this);
            }
        }
    }

    // The saved pair's timeframes, or the first pair's when the data lacks it, as the card shows.
    private HashMap selectedFrames() {
        return (HashMap) (pairMap.containsKey(selectedPair) ? pairMap.get(selectedPair) : pairMap.values().iterator().next());
    }

    /**
     * Lets the anonymous update callbacks read the current mode when a diff is dispatched, not
     * when it was created.
     */
    static boolean isCompact(SignalsAdapter signalsAdapter) {
        return signalsAdapter.compact;
    }

    private void setupTimeframeRow(PairHolder pairHolder) {
        // Runs on every card bind. The decoration, layout manager and adapter are each added only
        // when absent, so rebinding never stacks duplicates.
        pairHolder.timeframeList.setPadding(0, AppUtils.dpToPx(8), 0, 0);
        pairHolder.timeframeList.setHasFixedSize(false);
        pairHolder.timeframeList.setVerticalScrollBarEnabled(false);
        pairHolder.timeframeList.setItemAnimator(null);
        pairHolder.timeframeList.setLayoutAnimation(null);
        pairHolder.timeframeList.setClipToPadding(false);
        pairHolder.timeframeList.setNestedScrollingEnabled(false);

        if (pairHolder.timeframeList.getItemDecorationCount() == 0)
            pairHolder.timeframeList.addItemDecoration(new ListDividerDecoration(null, AppUtils.dpToPx(20), ListDividerDecoration.Edge.RIGHT));

        if (pairHolder.timeframeList.getLayoutManager() == null) {
            // A horizontal list with predictive animations turned off, matching the null item
            // animator set above.
            LinearLayoutManager layoutManager = new LinearLayoutManager(pairHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };
            pairHolder.timeframeList.setLayoutManager(layoutManager);
        }
        if (innerAdapter == null) {

            // The inner adapter starts from the frames that the card is showing.
            innerAdapter = new TimeframeAdapter(selectedFrames());
        }
        if (pairHolder.timeframeList.getAdapter() == null)
            pairHolder.timeframeList.setAdapter(innerAdapter);
    }

    @Override
    public long getItemId(int position) {
        // Compact mode has one row, so a constant id is enough. In full mode the id follows the
        // hash code of the pair's timeframe map, so a change in content changes the id.
        if (compact) {
            return 0;
        }
        return getPairData(position).hashCode();
    }

    @Override
    public int getItemCount() {
        if (pairMap == null) {
            return 0;
        }
        if (compact) {
            return 1;
        }
        // One header row plus one row per pair. For example, 5 pairs give 6 rows.
        return (pairMap.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (compact) {
            return SignalsAdapter.defaultType * 228;
        }
        if (position == 0) {
            return 2;
        }
        return SignalsAdapter.defaultType;
    }

    private void applyPairs(LinkedHashMap newPairMap, DiffUtil.DiffResult diffResult) {
        // On the first load there is no old list to diff against. In compact mode the diff
        // positions describe pair rows, not the single card. In both cases the whole list is
        // rebound instead.
        boolean firstLoad = pairMap == null;
        pairMap = newPairMap;
        // pairNames must be rebuilt before any notify call, because binding reads pairNames and
        // pairMap by position.
        pairNames = (String[]) pairMap.keySet().toArray(new String[(pairMap.size())]);
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            // Keeps the scroll position while the diff is applied
            Parcelable savedState = this.recyclerView.getLayoutManager().onSaveInstanceState();
            if (compact || firstLoad) {
                notifyDataSetChanged();
            } else {
            // Diff positions count pairs from 0, while adapter position 0 is the header. Diff
            // position 0 therefore becomes adapter position 1.
            diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(SignalsAdapter.this) {

                @Override
                public int adjustPosition(int position) {
                    if (isCompact(SignalsAdapter.this)) {
                        return position;
                    }
                    return position + 1;
                }
            });
            }


            // Restores the layout state that was saved before the notify calls above.
            this.recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
        }
        if (compact) {
            if (innerAdapter != null) {
                // The card itself was rebound by notifyDataSetChanged, and the inner list is
                // handed the fresh frames separately.
                innerAdapter.setFrames(selectedFrames());
            }
        }
        if (callback != null) {
            // Called after every applied update. It is not called when updatePairs ignored empty
            // input.
            callback.onDataLoaded();
        }
    }

    /**
     * pairMap and the rows stay as they were, and only the logging and the host callback react.
     */
    private void onError(Throwable e) {
        Logger.logException(e);
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    /**
     * Uses the same ordered substring tests as the full-mode rows. A state that matches none of
     * them leaves the view's previous text and color.
     */
    private void bindSignalState(String state, TextView textView) {
        String stateText = state.toLowerCase();
        if (stateText.contains("active") && stateText.contains("buy")) {
            textView.setText(this.recyclerView.getContext().getResources().getString(IdResourcesC.activeBuy));
            textView.setTextColor(ContextCompat.getColor(this.recyclerView.getContext(), Color2.signalBuy));
        } else if (stateText.contains("active") && stateText.contains("sell")) {
            textView.setText(this.recyclerView.getContext().getResources().getString(IdResourcesC.activeSell));
            textView.setTextColor(ContextCompat.getColor(this.recyclerView.getContext(), Color2.signalSell));
        } else if (!stateText.contains("active") && stateText.contains("buy")) {
            textView.setText(this.recyclerView.getContext().getResources().getString(IdResourcesC.buy));
            textView.setTextColor(ContextCompat.getColor(this.recyclerView.getContext(), Color2.signalBuy));
        } else if (!stateText.contains("active") && stateText.contains("sell")) {
            textView.setText(this.recyclerView.getContext().getResources().getString(IdResourcesC.sell));
            textView.setTextColor(ContextCompat.getColor(this.recyclerView.getContext(), Color2.signalSell));

        } else if (stateText.contains("neutral")) {
            textView.setText(this.recyclerView.getContext().getResources().getString(IdResourcesC.neutral));
            textView.setTextColor(ContextCompat.getColor(this.recyclerView.getContext(), Color2.signalNeutral));
        }
    }


    private void onPairSelected(String name, String symbol, String categoryId) {
        // Picking the pair already shown does nothing, which also avoids a needless rebind and
        // Prefs write.
        if (selectedPair.equals(symbol)) {
            return;
        }
        selectedPair = symbol;
        if (innerAdapter != null) {
            // Reads the new pair's frames directly. This assumes the picked symbol is one of
            // pairMap's keys, as the picker offers only those.
            innerAdapter.setFrames((HashMap) pairMap.get(selectedPair));
        }
        // Position 0 is the compact card, the only mode that shows the picker.
        notifyItemChanged(0);
        Prefs.putString("SIGNALS_PICKER_PAIR", selectedPair);
    }

    public void updatePairs(LinkedHashMap newPairs) {
        // Null or empty data is ignored, so the current pairs stay on screen and no callback
        // fires.
        if (newPairs == null || newPairs.size() == 0) {
            return;
        }
        // The diff compares the pairMap held at call time with newPairs. The result goes to
        // applyPairs and a failure goes to onError.
        // A diff not yet applied is dropped, so the new diff starts from the list on screen.
        if (pendingDiff != null)
            disposables.remove(pendingDiff);
        // The diff runs on the computation scheduler. The result is observed on the main thread,
        // so applyPairs changes the adapter and views only there.
        pendingDiff = Observable.just(new PairDiffCallback(pairMap, newPairs))
                        .map(diffCallback -> DiffUtil.calculateDiff((DiffUtil.Callback) diffCallback))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> applyPairs(newPairs, (DiffUtil.DiffResult) result), throwable -> onError((Throwable) throwable));
        disposables.add(pendingDiff);

    }

    public void setCompact(boolean isCompact) {
        compact = isCompact;
        // The mode changes both the item count and the view types, so every row is rebound.
        notifyDataSetChanged();
        if (compact) {
            if (innerAdapter != null && pairMap != null) {
                innerAdapter.setFrames(selectedFrames());
            }
        }
    }


    public void setTimeframe(String newTimeframe) {
        // The old timeframe is kept so the diff can compare each pair's state under the old and
        // new keys.
        String oldTimeframe = timeframe;
        timeframe = newTimeframe;
        // Without data the new timeframe is only stored, and the next bind uses it.
        if (pairMap != null && pairMap.size() > 0) {
            // This subscription is not tracked like pendingDiff, so quick successive changes each
            // dispatch their own result.
            disposables.add(
                    Observable.just(new TimeframeDiffCallback(pairMap, oldTimeframe, newTimeframe))
                            .map(diffCallback -> DiffUtil.calculateDiff((DiffUtil.Callback) diffCallback))
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> dispatchDiff((DiffUtil.DiffResult) result), throwable -> Logger.logException((Throwable) throwable)));

        }
    }


    private void dispatchDiff(DiffUtil.DiffResult result) {
        // Rows whose state differs between the two timeframes are rebound, and binding reads the
        // timeframe field that has already been updated.
        result.dispatchUpdatesTo(new AdapterUpdateCallback(this) {
            @Override
            public int adjustPosition(int position) {
                if (isCompact(SignalsAdapter.this)) {
                    return position;
                }
                return position + 1;
            }
        });
    }

    @Override
    public void showPairPicker(int position, RecyclerView.ViewHolder pairHolder) {
        PairHolder pairH = (PairHolder) pairHolder;

        if (pairMap == null || pairMap.size() == 0) {
            return;
        }

        // One option per pair, in map order, built from the pair's "m1" snapshot. It is marked
        // selected when its symbol equals selectedPair. If no symbol matches, the dialog starts at
        // option 0.
        OptionItem[] pairOptions = new OptionItem[pairMap.size()];
        int selectedChoicePos = 0;

        String[] pairIdsArray = (String[]) pairMap.keySet().toArray((new String[0]));

        if (pairIdsArray.length > 0) {

            for (int i = 0; pairIdsArray.length > i; i++) {

                if (pairMap.get(pairIdsArray[i]) != null) {
                    pairOptions[i] = (new OptionItem(((Snapshot) ((HashMap) pairMap.get(pairIdsArray[i])).get("m1")).getName(), ((Snapshot) ((HashMap) pairMap.get(pairIdsArray[i])).get("m1")).getSymbol(), ((Snapshot) ((HashMap) pairMap.get(pairIdsArray[i])).get("m1")).getSymbol().equals(selectedPair)));

                    if (pairOptions[i].isSelected()) {
                        selectedChoicePos = i;
                    }
                }
            }
        }

        if (callback != null) {

            // The chosen option comes back as name, symbol and id, and is applied through
            // onPairSelected.
            callback.showSingleChoiceDialog(pairH.itemView.getContext(), pairH.itemView.getResources().getString(IdResourcesC.selectPair), pairOptions, selectedChoicePos, (name, symbol, id) -> {

                onPairSelected(name, symbol, id);
            });

        }


    }


    // Position 0 is the header row, so data positions are shifted by one
    private HashMap getPairData(int position) {
        // Valid only for full-mode positions of 1 or more, which onBindViewHolder guarantees
        // through the view-type check.
        return (HashMap) pairMap.get(pairNames[(position - 1)]);
    }

    private String getPairName(int position) {
        return pairNames[(position - 1)];
    }

    static String getTimeframe(SignalsAdapter adapter) {
        return adapter.timeframe;
    }

    /**
     * Compares the pairs' snapshots at the adapter's current timeframe, with old and new maps
     * indexed by their key order.
     */
    private class PairDiffCallback extends DiffUtil.Callback {
        private final LinkedHashMap oldMap;
        private final String[] oldNames;
        private final LinkedHashMap newMap;
        private final String[] newNames;

        PairDiffCallback(LinkedHashMap oldMap2, LinkedHashMap newMap2) {
            oldMap = oldMap2;
            newMap = newMap2;
            // With no old map, both name arrays stay empty. applyPairs ignores the result on that
            // first load and rebinds the whole list.
            newNames = oldMap2 != null ? (String[]) newMap2.keySet().toArray(new String[newMap2.size()]) : new String[0];
            oldNames = oldMap2 != null ? (String[]) oldMap2.keySet().toArray(new String[oldMap2.size()]) : new String[0];
        }

        private Snapshot getNewSignal(int position) {
            // Reads the adapter's timeframe while the diff runs, not a value fixed when this
            // callback was created.
            return (Snapshot) ((HashMap) newMap.get(newNames[position])).get(SignalsAdapter.getTimeframe(SignalsAdapter.this));
        }

        private Snapshot getOldSignal(int position) {
            return (Snapshot) ((HashMap) oldMap.get(oldNames[position])).get(SignalsAdapter.getTimeframe(SignalsAdapter.this));
        }

        // Same state, name, signal type and lock flag
        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // When either side has no snapshot for the timeframe, contents count as the same only
            // when both are null.
            if (getNewSignal(newPosition) == null || getOldSignal(oldPosition) == null) {
                return getNewSignal(newPosition) == getOldSignal(oldPosition);
            }
            return getNewSignal(newPosition).getState().equals(getOldSignal(oldPosition).getState()) && getNewSignal(newPosition).getName().equals(getOldSignal(oldPosition).getName()) && getNewSignal(newPosition).getSignalType().equals(getOldSignal(oldPosition).getSignalType()) && getNewSignal(newPosition).isLocked() == getOldSignal(oldPosition).isLocked();
        }

        // Same symbol and timestamp
        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            if (getNewSignal(newPosition) == null || getOldSignal(oldPosition) == null) {
                // Without snapshots to compare, the pair keys decide identity.
                return newNames[newPosition].equals(oldNames[oldPosition]);
            }
            // A new timestamp makes the row a different item, so DiffUtil reports a removal and an
            // insertion rather than a change.
            return getNewSignal(newPosition).getSymbol().equals(getOldSignal(oldPosition).getSymbol()) && getNewSignal(newPosition).getTimestamp().equals(getOldSignal(oldPosition).getTimestamp());
        }

        @Override
        public int getNewListSize() {
            return newMap != null ? newMap.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return oldMap != null ? oldMap.size() : 0;
        }
    }

    /**
     * Both sides come from the same map, so list sizes and order match. Only the timeframe key
     * used to read each snapshot differs.
     */
    private class TimeframeDiffCallback extends DiffUtil.Callback {
        private final String newTimeframe;
        private final LinkedHashMap pairMap;

        private final String oldTimeframe;
        private final String[] pairNames;

        TimeframeDiffCallback(LinkedHashMap newMap, String oldTimeframe2, String newTimeframe2) {
            oldTimeframe = oldTimeframe2;
            newTimeframe = newTimeframe2;
            pairMap = newMap;
            pairNames = newMap != null ? (String[]) newMap.keySet().toArray(new String[newMap.size()]) : new String[0];
        }

        private Snapshot getNewSignal(int position) {
            return (Snapshot) ((HashMap) pairMap.get(pairNames[position])).get(newTimeframe);
        }

        private Snapshot getOldSignal(int position) {
            return (Snapshot) ((HashMap) pairMap.get(pairNames[position])).get(oldTimeframe);
        }

        // Same state
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (getNewSignal(newItemPosition) == null || getOldSignal(oldItemPosition) == null) {
                return getNewSignal(newItemPosition) == getOldSignal(oldItemPosition);
            }
            return getNewSignal(newItemPosition).getState().equals(getOldSignal(oldItemPosition).getState());
        }

        // Same symbol and name
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (getNewSignal(newItemPosition) == null || getOldSignal(oldItemPosition) == null) {
                // Compares the pair keys at the two positions when a snapshot is missing on either
                // side.
                return pairNames[newItemPosition].equals(pairNames[oldItemPosition]);
            }
            return getNewSignal(newItemPosition).getSymbol().equals(getOldSignal(oldItemPosition).getSymbol()) && getNewSignal(newItemPosition).getName().equals(getOldSignal(oldItemPosition).getName());
        }

        @Override
        public int getNewListSize() {
            return pairMap != null ? pairMap.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return pairMap != null ? pairMap.size() : 0;
        }
    }

    static class SignalHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView lockIcon;
        TextView nameText;
        ImageView buyIcon;
        ImageView sellIcon;
        TextView stateText;

        SignalHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;


            lockIcon = itemView.findViewById(IdResources.lockIcon);

            nameText = itemView.findViewById(IdResources.titleText);

            buyIcon = itemView.findViewById(IdResources.buyIcon);
            sellIcon = itemView.findViewById(IdResources.sellIcon);

            stateText = itemView.findViewById(IdResources.stateText);

        }

        private static void onRowClick(SignalsCallback callback, HashMap signalSet, String timeframe, View view) {

            if (callback != null && signalSet != null && !signalSet.isEmpty()) {
                // Opens the snapshot for the row's timeframe when present, otherwise any entry of
                // the set. Its name is passed along with the whole set.
                Snapshot snapshot = (Snapshot) (signalSet.get(timeframe) != null ? signalSet.get(timeframe) : signalSet.values().iterator().next());
                callback.openSignalDetails(snapshot.getName(), signalSet);
            }
        }

        void bind(HashMap signalSet, String timeframe, SignalsCallback callback) {
            // Replaces the previous listener on each bind, so a recycled row never keeps another
            // pair's data.
            itemView.setOnClickListener(view -> SignalHolder.onRowClick(callback, signalSet, timeframe, view));
        }
    }


    /**
     * Holds the compact card: the hidden header, the pair title and picker, the inner timeframe
     * list and one state text for each of the seven timeframe keys.
     */
    static class PairHolder extends RecyclerView.ViewHolder {
        View itemView;

        LinearLayout headerLayout;
        TextView titleText;
        LinearLayout pickerLayout;

        FrameLayout frame;
        StrongRecyclerView timeframeList;

        TextView stateM1;
        TextView stateM5;
        TextView stateM15;
        TextView stateM30;

        TextView stateH1;
        TextView stateH4;
        TextView stateD1;


        PairHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            headerLayout = itemView.findViewById(IdResources.headerLayout);
            titleText = itemView.findViewById(IdResources.pairTitle);
            pickerLayout = itemView.findViewById(IdResources.pairPicker);

            timeframeList = itemView.findViewById(IdResources.timeframeList);
            frame = itemView.findViewById(IdResources.frame);

            stateM1 = itemView.findViewById(IdResources.stateM1);
            stateM5 = itemView.findViewById(IdResources.stateM5);
            stateM15 = itemView.findViewById(IdResources.stateM15);
            stateM30 = itemView.findViewById(IdResources.stateM30);

            stateH1 = itemView.findViewById(IdResources.stateH1);
            stateH4 = itemView.findViewById(IdResources.stateH4);
            stateD1 = itemView.findViewById(IdResources.stateD1);
        }

        private void onPickerClick(PairPickerListener listener, int stableId, View view) {
            // stableId is the adapter position captured at bind time. The holder itself is passed
            // so the picker can reach its context.
            listener.showPairPicker(stableId, this);
        }

        void bind(int stableId, PairPickerListener listener) {
            pickerLayout.setOnClickListener(view -> onPickerClick(listener, stableId, view));
        }
    }

    /**
     * Holds the full-mode header at position 0. onBindViewHolder binds nothing to it.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
