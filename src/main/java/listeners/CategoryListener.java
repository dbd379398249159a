package listeners;

/** Told the chosen keys of a multi-select dialog; none means all. */
public interface CategoryListener {
    void onCategoriesSelected(String[] keys);
}
