package app.core2;

/**
 * Layout ids the code reads (holder rule: ids from the generated R).
 */
public abstract class LayoutResources {
}
