package app.strategies;

import app.model.StrategyItem;

/**
 * Host of app.list.ItemListAdapter (strategies): a tapped strategy, and list changes after a diff.
 */
public interface StrategiesListStateView {

    void openStrategy(StrategyItem item);

    /** The number of rows changed, so the dividers are laid out again. */
    void updateDivider();

    /** A new list was applied. */
    void onListUpdated();
}
