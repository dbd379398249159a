package app.res;

/**
 * String ids the code reads (holder rule: ids from the generated R).
 */
public abstract class Strings {
}
