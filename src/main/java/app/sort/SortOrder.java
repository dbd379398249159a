/*
 * Two sort directions, ascending and descending.
 */
package app.sort;

public enum SortOrder {
    ASC, DESC
}
