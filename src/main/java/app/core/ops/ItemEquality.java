package app.core.ops;

import types.Entry;

public interface ItemEquality {
    /**
     * Compares two entries; each implementation defines what counts as equivalent.
     */
    boolean areEquivalent(Entry entry, Entry entry2);
}
