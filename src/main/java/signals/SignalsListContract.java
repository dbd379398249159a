package signals;

import java.util.LinkedHashMap;

/** The signals tab as its presenter drives it. */
public interface SignalsListContract {

    /** Pairs by symbol, each with its snapshots by timeframe. */
    void showItems(LinkedHashMap<?, ?> items);

    void showContent();

    void showEmpty();

    void showError(int resId);

    void showDefaultError();
}
