package listeners;

/** Told when a confirm dialog is dismissed. */
public interface CancelCallback {
    void onCancel();
}
