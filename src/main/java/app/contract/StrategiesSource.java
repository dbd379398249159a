package app.contract;

/** Fetches one strategy article by its key. */
public interface StrategiesSource {
    void fetchStrategiesInfo(String articleKey);
}
