package app.text;

import L.H1_2;

public final class DefaultValueProvider implements ValueProvider {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
    /**
     * Every provideValue call forwards here, and the shown code never reassigns it.
     */
    private static ValueProvider delegate = new InitialValueProvider();

    private DefaultValueProvider() {
    }

    @Override
    public H1_2 provideValue() {
        return delegate.provideValue();
    }
}
