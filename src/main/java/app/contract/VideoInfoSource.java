package app.contract;

/** Fetches one video analysis by its id (VideoInfoFetcher). */
public interface VideoInfoSource {

    void fetchVideoInfo(String id);
}
