package listeners;

/** The outcome of a Play Integrity token request. */
public interface IntegrityCallback {
    void onTokenReceived(String token);

    void onFailure(Exception exception);
}
