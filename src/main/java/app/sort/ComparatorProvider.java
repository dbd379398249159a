package app.sort;

import java.util.Comparator;

/**
 * Supplies the Comparator used to order results.
 */
public interface ComparatorProvider {

    Comparator getComparator();

}
