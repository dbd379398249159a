package listeners;

/** Told the value picked in a single-choice dialog when it changed. */
public interface SelectionListener {
    void onSelected(String value);
}
