/*
 * One shared zero-size map; put builds new maps and replace finds nothing, so it stays empty.
 */
package app.util.functional;

public abstract class EmptyLongMap {
    private static final LongObjectMap EMPTY = new LongObjectMap(0, new long[0], new Object[0]);

    public static final LongObjectMap getEmpty() {
        return EMPTY;
    }
}
