package app.sort;

import app.ordering.SortComparator;

/**
 * Supplies the SortComparator used to order results.
 */
public interface ComparatorProvider {

    SortComparator getComparator();

}
