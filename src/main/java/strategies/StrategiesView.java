package strategies;

import java.util.List;

import app.model.StrategyItem;

/** The strategies tab as its presenter drives it. */
public interface StrategiesView {

    /** Replaces the list with the first page. */
    void showStrategies(List<StrategyItem> items);

    /** Adds the next page. */
    void appendStrategies(List<StrategyItem> items);

    /** Shows the message (an error) with its retry button. */
    void showMessage(int resId);

    /** Shows the empty state, which reloads when tapped. */
    void showRetry();

    /** True once the last page is in, so no more pages are asked for. */
    void setAdapterLoading(boolean condition);
}
