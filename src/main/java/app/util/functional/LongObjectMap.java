/*
 * Maps long keys, kept in ascending order, to values found by binary search over the first size
 * keys. put never changes the receiver: it returns a new map whose arrays drop null values and
 * hold the new pair in key order. replace writes into the existing values array, so it changes
 * this map in place and reports whether the key was present.
 */
package app.util.functional;

public final class LongObjectMap {
    private final int size;
    private final long[] keys;
    private final Object[] values;

    public LongObjectMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Returns the index of the key, or a negative number on a miss; get and replace only test the
     * sign.
     */
    private final int indexOf(long key) {
        int lo = 0;
        int hi = this.size - 1;
        if (hi == -1) {
            return -1;
        }
        if (hi == 0) {
            long keyAtIndex = this.keys[0];
            return keyAtIndex == key ? 0 : keyAtIndex > key ? -2 : -1;
        }
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi exceeds
            // Integer.MAX_VALUE.
            int mid = (lo + hi) >>> 1;
            long keyAtIndex = this.keys[mid];
            long compare = keyAtIndex - key;
            if (compare < 0) {
                lo = mid + 1;
            } else if (compare <= 0) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        // lo is where the key would be inserted: for keys [10, 20, 30] and key 25, lo ends at 2
        // and -3 is returned.
        return -(lo + 1);
    }

    public final Object get(long key) {
        int index = indexOf(key);
        if (index >= 0) {
            return this.values[index];
        }
        return null;
    }

    /**
     * Sizes the new arrays at the count of non-null values plus one. An equal key does not end the
     * scan, so a key already present stays and the new pair follows it.
     */
    public final LongObjectMap put(long key, Object item) {
        int currentSize = this.size;
        int memberIndex = 0;
        int newValuesLength = 0;
        for (Object obj : this.values) {
            if (obj != null) {
                newValuesLength++;
            }
        }
        int newValuesLength2 = newValuesLength + 1;
        long[] newKeys = new long[newValuesLength2];
        Object[] newValues = new Object[newValuesLength2];
        if (newValuesLength2 > 1) {
            int sourceIndex;
            // Copy non-null entries in key order, inserting the new entry before the first larger key
            for (sourceIndex = 0; memberIndex < newValuesLength2 && sourceIndex < currentSize; sourceIndex++) {
                long memberKey = this.keys[sourceIndex];
                Object memberValue = this.values[sourceIndex];
                if (memberKey > key) {
                    newKeys[memberIndex] = key;
                    newValues[memberIndex] = item;
                    memberIndex++;
                    break;
                }
                if (memberValue != null) {
                    newKeys[memberIndex] = memberKey;
                    newValues[memberIndex] = memberValue;
                    memberIndex++;
                }
            }
            // Reached when no larger key was found, so the pair goes last: keys [10, 20] and key
            // 30 give [10, 20, 30].
            if (sourceIndex == currentSize) {
                newKeys[newValuesLength] = key;
                newValues[newValuesLength] = item;
            } else {
                // Copies the rest, starting at the larger key; the break above skipped
                // sourceIndex++, so that key is copied here. For [10, 30] and key 20 the result is
                // [10, 20, 30].
                while (memberIndex < newValuesLength2) {
                    long memberKey2 = this.keys[sourceIndex];
                    Object memberValue2 = this.values[sourceIndex];
                    if (memberValue2 != null) {
                        newKeys[memberIndex] = memberKey2;
                        newValues[memberIndex] = memberValue2;
                        memberIndex++;
                    }
                    sourceIndex++;
                }
            }
        } else {
            // With no non-null values, the result holds only the new pair.
            newKeys[0] = key;
            newValues[0] = item;
        }
        return new LongObjectMap(newValuesLength2, newKeys, newValues);
    }

    /**
     * A missing key returns false and inserts nothing.
     */
    public final boolean replace(long key, Object value) {
        int index = indexOf(key);
        if (index < 0) {
            return false;
        }
        this.values[index] = value;
        return true;
    }
}
