/*
 * Shares a two-entry array of language codes whose elements stay writable.
 */
package app.core2;

public abstract class RtlLocales {
  public static final String[] rtlLocales = {"ar", "fa"};
}
