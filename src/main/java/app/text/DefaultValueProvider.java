/*
 * Singleton ValueProvider that forwards every provideValue call to a static delegate, an
 * InitialValueProvider created when the class loads.
 */
package app.text;

import androidx.compose.runtime.State;

public final class DefaultValueProvider implements ValueProvider {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
    private static ValueProvider delegate = new InitialValueProvider();

    private DefaultValueProvider() {
    }

    @Override
    public State<Boolean> provideValue() {
        return delegate.provideValue();
    }
}
