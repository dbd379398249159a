package listeners;

/** The outcome of the backend's token verification. */
public interface IntegrityListener {
    void onSuccess();

    void onFailure();
}
