package app.text;

import androidx.compose.runtime.State;

/**
 * Supplies a State<Boolean> value. DefaultValueProvider forwards to an instance of it.
 */
public interface ValueProvider {
    State<Boolean> provideValue();
}
