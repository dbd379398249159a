package listeners;

/** The option a list or radio dialog reports: the old key (when known), the new key and its label. */
public interface OptionListener {
    void onOptionChosen(String oldKey, String key, String value);
}
