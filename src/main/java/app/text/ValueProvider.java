package app.text;

import L.H1_2;

/**
 * Supplies an H1_2 value. DefaultValueProvider forwards to an instance of it.
 */
public interface ValueProvider {
    H1_2 provideValue();
}
