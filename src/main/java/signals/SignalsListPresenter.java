package signals;

/** What the signals tab asks of its presenter. */
public interface SignalsListPresenter {

    /** The view is (re)created: shows the signals already loaded, if any. */
    void start();

    /** Loads the signals of every pair and timeframe. */
    void load();
}
