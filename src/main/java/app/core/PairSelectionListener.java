package app.core;

/**
 * A multi-choice list changed: the checked ids and their names, each joined with ",". Both are
 * empty when every row is checked and "all" stands for them.
 */
public interface PairSelectionListener {

    void onSelectionChanged(String ids, String names);
}
