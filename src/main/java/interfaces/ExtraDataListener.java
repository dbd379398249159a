package interfaces;

/** Receives the AppsFlyer conversion data as a query string. */
public interface ExtraDataListener {
    void onExtraData(String extraData);
}
