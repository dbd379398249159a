package app.text;

/**
 * A plain monitor object that ObjectFactory hands out for synchronized blocks (the locale-list
 * cache in LocaleListProvider locks on one).
 */
public final class Lock {
}
